/*
 * Binds an order row held by an ActionViewHolder. The holder's element, cast to LEOrder, supplies
 * a title, amount, date, status, color string and three actions. setVariable stores the holder and
 * sets bit 0x1. executeBindings fills the four texts, hides the amount, date or status when it is
 * null, loads the two icons and tints the row. Three click forwarders, created once, call onClick
 * with ids 1 to 3. Each id looks up its action at click time and passes it to the holder's action
 * handler.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import handlers.ActionHandler;
import callbacks2.ClickListener;
import callbacks2.ClickHandler;
import app.binding.list.ActionViewHolder;
import app.binding.text.TextBindingAdapter;
import app.action.AppUtils;

import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.LEOrder;

public final class OrderBindingImpl extends ImageTextBinding implements ClickHandler {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The line holder has no binding tag, so it is found by id and placed in slot 7 of the
    // bindings array.
    sViewsWithIds.put(R.id.lineHolder, 7);
  }

  /**
   * The root row layout. It receives the whole-row click listener and the background color.
   */
  public final ConstraintLayout mboundView0;
  /**
   * Click forwarders created in the constructor. Each one passes its own id (3, 1 or 2) to
   * onClick.
   */
  public final ClickListener mCallback45;
  public final ClickListener mCallback44;
  public final ClickListener mCallback46;

  public OrderBindingImpl(View root, DataBindingComponent bindingComponent) {
    // Eight slots are mapped: 0 is the root row, 1 to 6 are the tagged icons and texts, and 7 is
    // the line holder found by id.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private OrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[6]
        , (ImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[5]
        );
    // The line holder is not kept; only its view type is checked.
    LinearLayout lineHolder = (LinearLayout) bindings[7];
    this.leftIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rightIcon.setTag(null);
    this.labelText.setTag(null);
    this.valueText.setTag(null);
    this.hintText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    mCallback45 = new ClickListener(3, 0, this);
    mCallback44 = new ClickListener(1, 0, this);
    mCallback46 = new ClickListener(2, 0, this);
    // Called last, after the forwarders exist, because the first pass attaches them.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 6 stores the holder, sets bit 0x1, notifies property 6 and schedules a pass. Any other id
    // returns false.
    if (6 == variableId) {
      model = (ActionViewHolder) variable;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LEOrder modelElement = null;
    ImageInfo rightIconImage = null;
    String modelBackground = null;
    StyledString modelLabel = null;
    ImageInfo leftIconImage = null;
    StyledString value = null;
    boolean hintTextViewVisibility = false;
    StyledString footer = null;
    StyledString hint = null;
    ActionAbstract secondaryAction = null;
    boolean footerTextViewVisibility = false;
    ActionAbstract primaryAction = null;
    ActionViewHolder model = this.model;
    boolean valueTextViewVisibility = false;

    if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // The element is cast to LEOrder, so a holder whose element is another type
                    // throws ClassCastException here.
                    modelElement = (LEOrder) model.getElement();
                }

                // With no holder or no element, every value stays null. The pass then clears the
                // texts, hides the amount, date and status, and passes null images and a null
                // color.
                if (modelElement != null) {
                    modelBackground = modelElement.getColor();
                    modelLabel = modelElement.getTitle();
                    secondaryAction = modelElement.getSecondaryAction();
                    hint = modelElement.getDate();
                    value = modelElement.getAmount();
                    footer = modelElement.getStatus();
                    primaryAction = modelElement.getPrimaryAction();
                }

                // The right icon shows the secondary action's image and the left icon shows the
                // primary action's image. A missing action gives a null image.
                if (secondaryAction != null) {
                    rightIconImage = secondaryAction.getImage();
                }

                // Each optional text is shown only when its value is non-null. For example, an
                // order with a null date hides hintText, while its amount and status still show.
                hintTextViewVisibility = (hint) != (null);
                valueTextViewVisibility = (value) != (null);
                footerTextViewVisibility = (footer) != (null);

                if (primaryAction != null) {
                    leftIconImage = primaryAction.getImage();
                }
    }
    // Listeners are set only on a full rebind. The forwarders read model at click time, so a
    // model swap needs no new listener.
    if ((dirtyFlags & 0x2L) != 0) {
        this.leftIcon.setOnClickListener(mCallback45);
        this.mboundView0.setOnClickListener(mCallback44);
        this.rightIcon.setOnClickListener(mCallback46);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        AppUtilsKt.loadImageInto(this.leftIcon, leftIconImage, null, null, null);
        // The element's color string is passed to applyBackgroundColor on the root row. A null
        // color is passed through unchanged.
        AppUtilsKt.applyBackgroundColor(this.mboundView0, modelBackground);
        AppUtilsKt.loadImageInto(this.rightIcon, rightIconImage, null, null, null);
        TextBindingAdapter.setText(this.labelText, modelLabel);
        TextBindingAdapter.setText(this.valueText, value);
        AppUtils.setVisibleOrGone(this.valueText, valueTextViewVisibility);
        TextBindingAdapter.setText(this.hintText, hint);
        AppUtils.setVisibleOrGone(this.hintText, hintTextViewVisibility);
        TextBindingAdapter.setText(this.footerText, footer);
        AppUtils.setVisibleOrGone(this.footerText, footerTextViewVisibility);
    }
  }

  // Callback ids: 1 = whole row, 2 = right icon, 3 = left icon.
  @Override
  public final void onClick(View callbackArg_0, int id) {
    // Each case reads model when the click happens. It does nothing if the model, element, chosen
    // action or handler is null.
    switch (id) {
      // A tap on the whole row dispatches the element's general action, not its primary or
      // secondary one.
      case 1: {
        ActionViewHolder model = this.model;
        if (model != null) {
          LEOrder modelElement = (LEOrder) model.getElement();
          if (modelElement != null) {
            ActionAbstract modelElementAction = modelElement.getAction();
            if (modelElementAction != null) {
              ActionHandler modelActionHandler = model.getActionHandler();
              if (modelActionHandler != null) {
                modelActionHandler.handleAction(modelElementAction);
              }
            }
          }
        }
        break;
      }
      // A tap on the right icon sends the secondary action, the same action whose image that icon
      // shows.
      case 2: {
        ActionViewHolder model = this.model;
        if (model != null) {
          LEOrder modelElement = (LEOrder) model.getElement();
          if (modelElement != null) {
            ActionAbstract modelElementSecondaryAction = modelElement.getSecondaryAction();
            if (modelElementSecondaryAction != null) {
              ActionHandler modelActionHandler = model.getActionHandler();
              if (modelActionHandler != null) {
                modelActionHandler.handleAction(modelElementSecondaryAction);
              }
            }
          }
        }
        break;
      }
      // A tap on the left icon sends the primary action, the same action whose image that icon
      // shows.
      case 3: {
        ActionViewHolder model = this.model;
        if (model != null) {
          LEOrder modelElement = (LEOrder) model.getElement();
          if (modelElement != null) {
            ActionAbstract modelElementPrimaryAction = modelElement.getPrimaryAction();
            if (modelElementPrimaryAction != null) {
              ActionHandler modelActionHandler = model.getActionHandler();
              if (modelActionHandler != null) {
                modelActionHandler.handleAction(modelElementPrimaryAction);
              }
            }
          }
        }
        break;
      }
    }
  }

  // Dirty bits: 0x1 model changed, 0x2 full rebind.
  public long mDirtyFlags = 0xffffffffffffffffL;
}
