/*
 * Binds horizontal progress chart data and a chart view model to a layout with four value labels
 * and an included period layout. setVariable stores chart data (id 3, flag 0x2) or the view model
 * (id 14, flag 0x4). invalidateAll sets 0x8, which every mask in executeBindings includes, and
 * also invalidates the nested period binding. executeBindings pushes the labels, forwards data and
 * model to periodView, then runs periodView's own pending bindings, so hasPendingBindings and
 * setLifecycleOwner reach into that child as well.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.text.TextBindingAdapter;
import dem2.droid.rs.erste.R;
import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.HorizontalProgressChart;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.HorizontalProgressChartData;
import app.action.AppUtils;

public final class ProgressChartBindingImpl extends ProgressChartBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The include at slot 5 sits inside the view at slot 0 and is built
        // from R.layout.view_chart_period, which yields the ViewChartPeriodBinding cast in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
            , new String[] {"view_chart_period"}
            , new int[] {5}
            , new int[] {R.layout.view_chart_period});
        sViewsWithIds = new SparseIntArray();
        // The chart has no binding tag, so it is found by id and placed in slot 6.
        sViewsWithIds.put(R.id.chart, 6);
    }

    public ProgressChartBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Takes an array of root views rather than one, and roots[0] is the root given to the base
        // class.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    private ProgressChartBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (HorizontalProgressChart) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ViewChartPeriodBinding) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        // Registers periodView as a child of this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.periodView);
        this.valueLabel4.setTag(null);
        this.valueLabel3.setTag(null);
        this.valueLabel2.setTag(null);
        this.valueLabel1.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, otherwise its own bindings would not be rewritten on a
        // full refresh.
        periodView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout also counts as pending here.
        if (periodView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 3: chart data, variable id 14: view model
        if (3 == variableId) {
            this.chartData = (HorizontalProgressChartData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else if (14 == variableId) {
            setChartViewModel((AEChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setChartViewModel(AEChartViewModel ChartViewModel) {
        this.viewModel = ChartViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so LiveData observers in the included layout follow the same
        // lifecycle.
        periodView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is periodView. Field id 0 means the whole object changed, which marks
            // flag 0x1 and returns true so a rebind is requested.
            case 0 : {
                ViewChartPeriodBinding PeriodView = (ViewChartPeriodBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        StyledString chartDataCaption = null;
        StyledString chartDataFirstLabel = null;
        StyledString chartDataFourthLabel = null;
        StyledString chartDataThirdLabel = null;
        boolean captionJavaLangObjectNull = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HorizontalProgressChartData chartData = this.chartData;
        AEChartViewModel viewModel = this.viewModel;

        // 0xa covers chartData (0x2) and the full refresh (0x8). With no chart data, every label
        // value stays null and the caption flag stays false.
        if ((dirtyFlags & 0xaL) != 0) {
            if (chartData != null) {
                // read chartData.firstLabel
                chartDataFirstLabel = chartData.getFirstLabel();
                // read chartData.caption
                chartDataCaption = chartData.getCaption();
                // read chartData.fourthLabel
                chartDataFourthLabel = chartData.getFourthLabel();
                // read chartData.thirdLabel
                chartDataThirdLabel = chartData.getThirdLabel();
            }


            // read chartData.caption != null
            captionJavaLangObjectNull = (chartDataCaption) != (null);
        }
        // 0xc covers the view model (0x4) and the full refresh. Example: setting only chart data
        // leaves 0x2, which passes 0xa but not 0xc, so setChartItem is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            this.periodView.setChartItem(viewModel);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.periodView.setChartData(chartData);
            TextBindingAdapter.setStyledText(this.valueLabel4, chartDataCaption);
            // The caption label is visible only when a caption exists, and gone otherwise.
            AppUtils.setVisibleOrGone(this.valueLabel4, captionJavaLangObjectNull);
            TextBindingAdapter.setStyledText(this.valueLabel3, chartDataThirdLabel);
            TextBindingAdapter.setStyledText(this.valueLabel2, chartDataFourthLabel);
            TextBindingAdapter.setStyledText(this.valueLabel1, chartDataFirstLabel);
        }
        // Runs after the values above are pushed, so the included layout binds with the current
        // data and model.
        ViewDataBinding.executeBindingsOn(periodView);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): periodView
        flag 1 (0x2L): chartData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
