/*
 * Binds a chart data object and a chart view model into an included period legend binding, a
 * summary text and the end padding of the root frame. setVariable and setChartModel store the
 * inputs, OR a bit into mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears the flags under the lock and touches only the views whose bits are set. The included
 * legend binding is invalidated, checked for pending work and given the lifecycle owner together
 * with this binding, and its bindings run at the end of every pass.
 */
package app.binding2;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.CoreBarChart;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.ChartData;

import app.action.AppUtils;
import app.binding.text.TextBindingAdapter;

public final class ChartBindingBaseImpl extends ChartBindingBase {
    /**
     * Include table for four bound views: the static block records that the view at index 1
     * includes the period layout, whose binding lands at index 3.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    /**
     * Pending-work bits: 1 legend changed, 2 chart data, 4 view model, 8 full refresh. The field
     * starts at -1, and invalidateAll in the constructor narrows it to 8.
     */
    public long mDirtyFlags = -1;
    public final FrameLayout mboundView0;

    static {
        sIncludes.setIncludes(1, new String[]{"view_chart_period"}, new int[]{3}, new int[]{R.layout.view_chart_period});
    }

    public ChartBindingBaseImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, sIncludes, null));
    }

    private ChartBindingBaseImpl(DataBindingComponent bindingComponent, View[] roots, Object[] objects) {
        // Slots from mapBindings: 0 chart, 1 root frame, 2 summary text, 3 included legend
        // binding.
        super(bindingComponent, roots[0], (CoreBarChart) objects[0], (ViewChartPeriodBinding) objects[3], (TextView) objects[2]);
        this.barChart.setTag(null);
        // Records the legend as a binding contained in this one.
        setContainedBinding((ViewDataBinding) objects[3]);
        this.summaryText.setTag(null);
        this.mboundView0 = (FrameLayout) objects[1];
        this.mboundView0.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 8, and both masks 10 and 12 contain 8, so the next pass
            // recomputes the chart data outputs and the model outputs.
            this.mDirtyFlags = 8;
        }
        this.legend.invalidateAll();
        super.requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included legend also counts, so the answer covers the child
        // binding as well.
        if (this.legend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the chart data, stored inline with bit 2, and id 14 goes through
        // setChartModel. Any other id returns false, which tells the caller the variable was not
        // handled.
        if (3 == variableId) {
            this.chartData = (ChartData) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else if (14 != variableId) {
            return false;
        } else {
            setChartModel((AEChartViewModel) variable);
        }
        return true;
    }

    public final void setChartModel(AEChartViewModel chartModel) {
        this.mViewModel = chartModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLegend((ViewChartPeriodBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only local field 0, the legend binding, is watched. Its property id 0 sets bit 1, which
     * neither mask 10 nor mask 12 tests, so it only marks the binding as pending.
     */
    private boolean onChangeLegend(ViewChartPeriodBinding LegendBinder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final void executeBindings() {
        Resources resources;
        StyledString summaryVal = null;
        Object charts = null;
        boolean hasSummary = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChartData chartData2 = this.chartData;
        AEChartViewModel viewModel2 = this.mViewModel;
        float paddingEnd = 0.0f;
        // Example: after setVariable(3, data) the flags are 2, and 2 & 10 is nonzero, so the
        // legend data, caption and padding are recomputed. 2 & 12 is zero, so the legend's chart
        // item is left alone.
        if ((10 & dirtyFlags) != 0) {
            if (chartData2 != null) {
                charts = chartData2.getChartLegend();
                summaryVal = chartData2.getCaption();
            }
            boolean charts2 = charts != null;
            if (summaryVal != null) {
                hasSummary = true;
            }
            if ((10 & dirtyFlags) != 0) {
                dirtyFlags = charts2 ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            resources = this.mboundView0.getResources();
            // End padding is the extra-large margin when legend entries exist and the small margin
            // otherwise, and it is read from the root frame's resources.
            paddingEnd = resources.getDimension(charts2 ? R.dimen.marginXXXLarge : R.dimen.marginSmall);
        }
        if ((12 & dirtyFlags) != 0) {
            this.legend.setChartItem(viewModel2);
        }
        if ((10 & dirtyFlags) != 0) {
            this.legend.setChartData(chartData2);
            TextBindingAdapter.setStyledText(this.summaryText, summaryVal);
            // Visibility of the summary follows whether a caption exists.
            AppUtils.setVisibleOrGone(this.summaryText, hasSummary);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, paddingEnd);
        }
        // Runs the legend's pending bindings on every pass, after its variables have been set
        // above.
        ViewDataBinding.executeBindingsOn(this.legend);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner on to the included legend.
        super.setLifecycleOwner(lifecycleOwner);
        this.legend.setLifecycleOwner(lifecycleOwner);
    }
}
