/*
 * Binds a horizontal column chart card. chartData (variable id 3) fills the min and max label
 * views and is passed on to the included period header. chartViewModel (variable id 14) is passed
 * to the header as its chart item. Each setter ORs its own bit into dirtyFlags and requests a
 * rebind. executeBindings clears the flags under the lock, applies only the groups whose bits are
 * set, and then runs the header's pending bindings. The header is a contained child, so
 * invalidateAll, hasPendingBindings and setLifecycleOwner are also passed through to it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.action.AppUtils;
import app.binding.text.TextBindingAdapter;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.HorizontalColumnChart;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.HorizontalColumnChartData;

public final class ChartPeriodBinding extends HorizontalColumnChartBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is a change reported by the header, bit 2 is chartData, bit 4 is chartViewModel and
     * bit 8 is a full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Nine slots: slot 0 is the root layout, slots 1 and 2 are the bound text views, slot 3 is
        // the included view_chart_period header and slots 4 to 8 are views with ids but no
        // expressions.
        IncludedLayouts includedLayouts = new IncludedLayouts(9);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"view_chart_period"}, new int[]{3}, new int[]{R.layout.view_chart_period});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.value1, 4);
        sViewsWithIds.put(R.id.value2, 5);
        sViewsWithIds.put(R.id.value3, 6);
        sViewsWithIds.put(R.id.value4, 7);
        sViewsWithIds.put(R.id.chart, 8);
    }

    public ChartPeriodBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }

    private ChartPeriodBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Arguments are read from the slots set up in the static block, for example slot 8 is the
        // chart and slot 3 is the header binding, so changing the layout's ids means changing
        // these indices.
        super(bindingComponent, roots[0], (HorizontalColumnChart) bindings[8], (ConstraintLayout) bindings[0], (ViewChartPeriodBinding) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        // Registering the header as a contained binding lets it report changes back through
        // onFieldChange under local id 0.
        setContainedBinding(this.header);
        TextView textView = (TextView) bindings[2];
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[1];
        textView2.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Stores the view model, marks bit 4 and announces property 14, the same id that setVariable
     * routes here.
     */
    public final void setChartViewModel(AEChartViewModel vm) {
        this.chartViewModel = vm;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HorizontalColumnChartData data2 = this.chartData;
        AEChartViewModel vm = this.chartViewModel;
        // Mask 10 selects bit 2 or bit 8, so the labels are recomputed when chartData changes or
        // on a full rebind, but not when only the view model changes.
        long dirtyFlags2 = dirtyFlags & 10;
        boolean minVisible = false;
        StyledString minText = null;
        StyledString maxText;
        if (dirtyFlags2 != 0) {
            if (data2 != null) {
                maxText = data2.getMaxLabel();
                minText = data2.getMinLabel();
            } else {
                maxText = null;
            }
            // The value text is shown only when a min label exists; for example, null data gives
            // null labels, so the view is hidden and its text is set to null.
            if (minText != null) {
                minVisible = true;
            }
        } else {
            maxText = null;
        }
        // Mask 12 is bit 4 or bit 8: a new view model or a full rebind.
        if ((dirtyFlags & 12) != 0) {
            this.header.setChartItem(vm);
        }
        if (dirtyFlags2 != 0) {
            this.header.setChartData(data2);
            TextBindingAdapter.setStyledText(this.valueText, minText);
            AppUtils.setVisibleOrGone(this.valueText, minVisible);
            TextBindingAdapter.setStyledText(this.titleText, maxText);
        }
        // Runs on every pass so the header applies anything it has pending, even when none of this
        // binding's own bits was set.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // Invalidating the header as well makes the next pass rebuild both layouts.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here even when this binding's own flags are
        // clear.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        ViewChartPeriodBinding changedBinding = (ViewChartPeriodBinding) obj;
        // Only field id 0 from the header sets bit 1; other ids return false.
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (3 == variableId) {
            this.chartData = (HorizontalColumnChartData) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else if (14 != variableId) {
            return false;
        } else {
            setChartViewModel((AEChartViewModel) value);
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }
}
