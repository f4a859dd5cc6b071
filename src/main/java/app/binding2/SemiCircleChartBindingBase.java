/*
 * Abstract data-binding base for a semicircle progress chart layout. It keeps final references to
 * the chart, its frame container, the title and subtitle text views and a nested period binding.
 * The data and chart view-model fields start null.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.SemiCircleProgressChart;
import hr.telleza.services.ae.core.ui.android.model.SemiCircleProgressChartData;

public abstract class SemiCircleChartBindingBase extends ViewDataBinding {

    public final SemiCircleProgressChart chart;
    public final FrameLayout container;
    public final ViewChartPeriodBinding periodView;
    public final TextView subtitle;
    public final TextView title;

    public SemiCircleProgressChartData mData;
    public AEChartViewModel mChartViewModel;

    public SemiCircleChartBindingBase(Object _bindingComponent, View _root
        , TextView title, SemiCircleProgressChart chart
        , FrameLayout container, ViewChartPeriodBinding periodView, TextView subtitle
    ) {
        // The 1 reserves one observable local field slot in ViewDataBinding.
        super(_bindingComponent, _root, 1);
        this.title = title;
        this.chart = chart;
        this.container = container;
        this.periodView = periodView;
        this.subtitle = subtitle;
    }

}
