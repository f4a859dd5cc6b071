/*
 * Binds a screen layout that has header, container and footer frames plus an inner linear layout.
 * setDataModel stores a PanelViewModel under id 14 and sets bit 0x1. executeBindings casts the
 * model's screen to AEScreenPanel and checks whether the panel's image is null. Only in that case
 * does it pass the panel's title string to applyBackgroundColor on the inner layout. Otherwise it
 * passes null.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import app.binding.card.PanelViewModel;
import app.adaptive.ScreenViewModel;
import app.action.AppUtils;

import hr.telleza.services.ae.core.android.model.AEScreenAbstract;
import hr.telleza.services.ae.core.ui.android.model.AEScreenPanel;

public final class ScreenBindingImpl extends ScreenBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The three frames have no binding tags and are found by id into slots 2 to 4. Slot 1, the
    // inner layout, is tagged.
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.footer, 4);
  }

  public final LinearLayout mboundView1;

  public ScreenBindingImpl(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes container, footer and header, in that order, from slots 3, 4 and
    // 2.
    super(bindingComponent, root
        , (FrameLayout) bindings[3]
        , (FrameLayout) bindings[4]
        , (FrameLayout) bindings[2]
        );
    ((CoordinatorLayout) bindings[0]).setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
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
    // Id 14 goes through setDataModel. Other ids return false and leave the model as it was.
    if (14 == variableId) {
      setDataModel((PanelViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public final void setDataModel(PanelViewModel DataModel) {
        this.dataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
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
    ScreenViewModel dataModel = this.dataModel;
    boolean dataModelScreenCastToAEScreenPanelImageJavaLangObjectNull = false;
    String backgroundValue = null;
    AEScreenAbstract dataModelScreenCastToAEScreenPanel;

    if ((dirtyFlags & 0x3L) != 0) {
        if (dataModel != null) {
            // The screen is cast to AEScreenPanel, so a screen of any other type throws
            // ClassCastException here.
            dataModelScreenCastToAEScreenPanel = (AEScreenPanel) dataModel.getScreen();
        } else {
            dataModelScreenCastToAEScreenPanel = null;
        }

        // the panel's title is only used when the panel has no image
        dataModelScreenCastToAEScreenPanelImageJavaLangObjectNull = ((dataModelScreenCastToAEScreenPanel != null) ? dataModelScreenCastToAEScreenPanel.getImage() : null) == null;

        // Bit 0x8 is added when the image is null and 0x4 when an image is present. Both are set
        // only in the local copy, never stored back into mDirtyFlags, so they steer this pass
        // alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if(dataModelScreenCastToAEScreenPanelImageJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
    } else {
        dataModelScreenCastToAEScreenPanel = null;
    }

    // The title is read only under bit 0x8, so the title of a panel that has an image is never
    // fetched.
    String modelScreenTitle = ((dirtyFlags & 0x8L) != 0 && dataModelScreenCastToAEScreenPanel != null) ? dataModelScreenCastToAEScreenPanel.getTitle() : null;
    // For example, a panel with a null image and title T gives backgroundValue T. If an image is
    // present, the value stays null.
    if ((dirtyFlags & 0x3L) != 0 && dataModelScreenCastToAEScreenPanelImageJavaLangObjectNull) {
        backgroundValue = modelScreenTitle;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // This runs for 0x1 or 0x2, so a null data model also sends null to applyBackgroundColor.
        AppUtilsKt.applyBackgroundColor(this.mboundView1, backgroundValue);
    }
  }

  // Dirty bits: 0x1 data model changed, 0x2 full rebind, 0x4/0x8 panel without/with image check result.
  public long mDirtyFlags = 0xffffffffffffffffL;
}
