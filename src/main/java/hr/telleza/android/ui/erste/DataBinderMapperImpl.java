/*
 * Resolves data-binding classes for this module's nine layouts. A static table turns Android
 * layout resource ids into local constants 1 to 9. getDataBinder looks an id up, checks the root
 * view's tag against the expected "layout/<name>_0" string, and builds the matching binding. Ids
 * not in the table yield null, leaving them to the mappers returned by collectDependencies.
 * getLayoutId and convertBrIdToString answer from the shared LayoutIdRegistry and BrIdRegistry
 * maps.
 */
package hr.telleza.android.ui.erste;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivationBindingImpl;
import app.ui.binding.AdaptiveElementBindingImpl;
import app.ui.binding.FragmentEnrolmentIdBinding;
import app.ui.binding.ListBindingImpl;
import app.ui.binding.NotificationItemBinding;
import app.ui.binding.OptionBindingImpl;
import app.ui.binding.PreloginActivityBindingImpl;
import app.ui.binding.ProductDetailBinding;
import app.ui.binding.ToolbarBindingImpl;

import dem2.droid.rs.erste.R;

import stringutil.StringConcat;

import java.util.ArrayList;
import java.util.List;

import network.BrIdRegistry;
import network.LayoutIdRegistry;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYPRELOGIN = 1;

  private static final int LAYOUT_DIALOGACTIVATIONPICKER = 2;

  private static final int LAYOUT_ELEMENTAENOTIFICATION = 3;

  private static final int LAYOUT_ELEMENTAETOOLBAR = 4;

  private static final int LAYOUT_ELEMENTERSTEPRODUCTSWIPEVIEWPAGER = 5;

  private static final int LAYOUT_ERSTEELEMENTAELIST = 6;

  private static final int LAYOUT_FRAGMENTACTIVATIONSMS = 7;

  private static final int LAYOUT_FRAGMENTENROLMENTID = 8;

  private static final int LAYOUT_VIEWERSTEPRODUCTPAGE = 9;

  /**
   * Capacity 9 matches the nine entries filled below. The table is public and mutable, so a put
   * anywhere else changes which layouts resolve here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prelogin, LAYOUT_ACTIVITYPRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_activation_picker, LAYOUT_DIALOGACTIVATIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_ae_notification, LAYOUT_ELEMENTAENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_ae_toolbar, LAYOUT_ELEMENTAETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_erste_product_swipe_view_pager, LAYOUT_ELEMENTERSTEPRODUCTSWIPEVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.erste_element_ae_list, LAYOUT_ERSTEELEMENTAELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activation_sms, LAYOUT_FRAGMENTACTIVATIONSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enrolment_id, LAYOUT_FRAGMENTENROLMENTID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_erste_product_page, LAYOUT_VIEWERSTEPRODUCTPAGE);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters' mapper and two other modules' mappers, so layouts absent from this
    // table can still be bound through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hr.telleza.android.ae.core.DataBinderMapperImpl());
    result.add(new hr.telleza.android.core.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id missing from the table gives 0, skips the block and returns null;
    // R.layout.fragment_enrolment_id gives 8 and reaches the enrolment case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what identifies which layout variant the view came from. Without one, this
      // throws RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPRELOGIN: {
          // Each case accepts only its layout's exact variant-0 tag. Any other tag throws
          // IllegalArgumentException, with the received tag in the message to aid diagnosis.
          if ("layout/activity_prelogin_0".equals(tag)) {
            return new PreloginActivityBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_prelogin is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGACTIVATIONPICKER: {
          if ("layout/dialog_activation_picker_0".equals(tag)) {
            return new OptionBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_activation_picker is invalid. Received: ", tag));
        }
        case  LAYOUT_ELEMENTAENOTIFICATION: {
          if ("layout/element_ae_notification_0".equals(tag)) {
            return new NotificationItemBinding(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_notification is invalid. Received: ", tag));
        }
        case  LAYOUT_ELEMENTAETOOLBAR: {
          if ("layout/element_ae_toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_toolbar is invalid. Received: ", tag));
        }
        case  LAYOUT_ELEMENTERSTEPRODUCTSWIPEVIEWPAGER: {
          if ("layout/element_erste_product_swipe_view_pager_0".equals(tag)) {
            return new AdaptiveElementBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_erste_product_swipe_view_pager is invalid. Received: ", tag));
        }
        case  LAYOUT_ERSTEELEMENTAELIST: {
          if ("layout/erste_element_ae_list_0".equals(tag)) {
            return new ListBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for erste_element_ae_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACTIVATIONSMS: {
          if ("layout/fragment_activation_sms_0".equals(tag)) {
            return new ActivationBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_activation_sms is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTENROLMENTID: {
          if ("layout/fragment_enrolment_id_0".equals(tag)) {
            return new FragmentEnrolmentIdBinding(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_enrolment_id is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWERSTEPRODUCTPAGE: {
          if ("layout/view_erste_product_page_0".equals(tag)) {
            return new ProductDetailBinding(view, component);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_erste_product_page is invalid. Received: ", tag));
        }
      }
    }
    // Reached for layout ids absent from the table, since every case above either returns a
    // binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag throws; a tagged view still falls through
      // to null, because no layout here is built from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag yields 0, the same result as a name the registry does not hold.
    if (tag == null) {
      return 0;
    }
    // Unboxes a registry hit; a missing name gives 0 instead of a NullPointerException from
    // unboxing.
    Integer tmpVal = LayoutIdRegistry.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Casts the registry entry to String; a non-String entry would throw ClassCastException.
    return (String) BrIdRegistry.brIdToName.get(localId);
  }

}
