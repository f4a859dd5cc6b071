/*
 * Binds a chart card's icon and progress bar to a chart view model. The icon's visibility follows
 * isCollapsed and the progress bar's follows isLoading, both observed as LiveData. Clicking the
 * icon emits true on the model's pendingEvents. Bits 0x1 (collapsed) and 0x2 (loading) come from
 * the observed data, 0x4 from a new model and 0x8 from a full invalidation. executeBindings
 * re-reads only the values whose bits are set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.action.AppUtils;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import dem2.droid.rs.erste.R;
import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;

public final class ChartProgressBinding extends ChartBinding implements ClickHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long dirtyFlags = -1L;

  public final ProgressBar progressBar;

  public final ClickListener clickListener;

  static {
    // Slot 3 receives the container, which is found by id rather than by tag.
    sViewsWithIds.put(R.id.container, 3);
  }

  public ChartProgressBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ChartProgressBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root, (FrameLayout) bindings[3], (ImageView) bindings[1]);
    this.chartIcon.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ClickListener(1, 0, this);
    invalidateAll();
  }

  @Override
  public final void onClick(View view, int sourceId) {
    AEChartViewModel chartViewModel = this.chartViewModel;
    if (chartViewModel != null) {
      chartViewModel.pendingEvents.emit(Boolean.TRUE);
    }
  }

  public final boolean onIsLoadingChanged(int fieldId) {
    // Only field id 0 marks isLoading dirty (0x2). Any other id returns false and schedules no
    // rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      this.chartViewModel = (AEChartViewModel) variable;
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(14);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        boolean changed = false;
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x1L;
            changed = true;
          }
        }
        return changed;
      }
      case 1 :
        return onIsLoadingChanged(fieldId);
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    AEChartViewModel chartViewModel = this.chartViewModel;
    Boolean collapsed = null;
    Boolean loading = null;

    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {
        LiveData isCollapsed = null;
        if (chartViewModel != null) {
          isCollapsed = chartViewModel.isCollapsed;
        }
        // Registering slot 0 again moves observation to the current model's LiveData, or drops it
        // when there is none.
        updateLiveDataRegistration(0, isCollapsed);
        if (isCollapsed != null) {
          collapsed = (Boolean) isCollapsed.getValue();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        LiveData isLoading = null;
        if (chartViewModel != null) {
          isLoading = chartViewModel.isLoading;
        }
        updateLiveDataRegistration(1, isLoading);
        if (isLoading != null) {
          loading = (Boolean) isLoading.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      AppUtils.setVisible(this.chartIcon, collapsed);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The click listener is attached only on a full rebind.
      this.chartIcon.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      AppUtils.setVisible(this.progressBar, loading);
    }
  }
}
