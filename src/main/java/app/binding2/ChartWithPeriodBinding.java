/*
 * Binds a ChartData and an AEChartViewModel to a line-chart layout that includes a period header
 * binding. setVariable with id 3 stores chartData and sets bit 0x2, and id 14 goes through
 * setPeriodListener, which sets 0x4. executeBindings splits the work by mask: 0xA refreshes the
 * title text, its visibility, the container end padding and the header's chart data, while 0xC
 * passes the view model to the header. Invalidation, pending checks, the lifecycle owner and
 * execution are each forwarded to the included header as well.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.action.AppUtils;
import app.binding.text.TextBindingAdapter;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.CoreLineChart;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.ChartData;

/**
 * Binds chart data and a AEChartViewModel to the title, the container padding and the included
 * period header. Dirty bits: 0x1 header changed, 0x2 chartData, 0x4 view model, 0x8 invalidateAll.
 * Bits 0x10 and 0x20 are set only on the local copy.
 */
public final class ChartWithPeriodBinding extends LineChartBinding {

    /**
     * Describes the single included layout. The header sits inside view index 1 and its binding
     * lands in slot 3 of the four-slot mapping array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public final FrameLayout mContainer;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
                new String[]{"view_chart_period"},
                new int[]{3},
                new int[]{R.layout.view_chart_period});
    }

    public ChartWithPeriodBinding(DataBindingComponent bindingComponent, View[] views) {
        // Slot 0 holds the chart, 1 the FrameLayout container, 2 the title and 3 the included
        // header binding. views[0] serves as the root.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 4, sIncludes, null));
    }

    private ChartWithPeriodBinding(DataBindingComponent bindingComponent, View[] views, Object[] layouts) {

        super(bindingComponent, views[0],
                (ViewChartPeriodBinding) layouts[3],
                (TextView) layouts[2],
                (CoreLineChart) layouts[0]);

        setContainedBinding(headerLayout);

        titleView.setTag(null);
        lineChart.setTag(null);

        mContainer = (FrameLayout) layouts[1];
        mContainer.setTag(null);

        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void setPeriodListener(AEChartViewModel listener) {
        this.chartViewModel = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies with id 14, the same id setVariable routes here for the view model.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChartData chartData = this.chartData;
        AEChartViewModel viewModel = this.chartViewModel;

        boolean titleVisible = false;
        float currentAlpha = 0;
        StyledString title = null;

        // Mask 0xA is bit 0x2 (new chartData) or bit 0x8 (invalidateAll). A null chartData yields
        // no legend and no title, so the title is hidden and the small padding is used.
        if ((flags & 0xAL) != 0) {
            Object legend = chartData != null ? chartData.getChartLegend() : null;
            StyledString chartTitle = chartData != null ? chartData.getCaption() : null;

            boolean withLegend = legend != null;
            boolean withTitle = chartTitle != null;

            // binding source flags
            if ((flags & 0xAL) != 0) {
                flags |= withLegend ? 0x20L : 0x10L;
            }

            // The end padding is marginXXXLarge when the chart has a legend and marginSmall
            // otherwise. The value is held in currentAlpha until it is applied below.
            currentAlpha = mContainer.getResources().getDimension(withLegend ? R.dimen.marginXXXLarge : R.dimen.marginSmall);
            titleVisible = withTitle;
            title = chartTitle;
        }

        // Mask 0xC is bit 0x4 (view model) or bit 0x8 (invalidateAll). The header-change bit 0x1
        // alone triggers neither block, only the header's own execution at the end.
        if ((flags & 0xCL) != 0) {
            this.headerLayout.setChartItem(viewModel);
        }
        // Example: a chartData with a caption and no legend shows the caption, makes titleView
        // visible and sets the marginSmall end padding on the container.
        if ((flags & 0xAL) != 0) {
            this.headerLayout.setChartData(chartData);
            TextBindingAdapter.setStyledText(titleView, title);
            AppUtils.setVisibleOrGone(titleView, titleVisible);
            ViewBindingAdapter.setPaddingEnd(mContainer, currentAlpha);
        }
        // Runs on every pass, so the header's own pending bindings are applied in the same pass as
        // this binding's.
        ViewDataBinding.executeBindingsOn(headerLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending when the included header has work, even if this
        // binding's own bits are clear.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 falls inside both masks, so the next pass refreshes the title, the padding
            // and both header values.
            mDirtyFlags = 0x8L;
        }
        // The header is invalidated too, so its views are rebuilt along with this binding's.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((ViewChartPeriodBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 0x1 and returns true. Any other field id is ignored and returns
     * false.
     */
    private boolean onChangeHeaderLayout(ViewChartPeriodBinding layout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the header observes LiveData with the same owner as this binding.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 3 is the chart data. Id 14 is routed through setPeriodListener, so both entry points
        // set bit 0x4 and notify 14.
        if (3 == variableId) {
            this.chartData = (ChartData) value;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else if (14 == variableId) {
            setPeriodListener((AEChartViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
