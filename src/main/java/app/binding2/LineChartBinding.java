/*
 * Abstract data binding base for a line chart with a title and an included period header binding.
 * It holds an AEChartViewModel and ChartData for binding, and subclasses implement
 * setPeriodListener, which takes an AEChartViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.CoreLineChart;
import hr.telleza.services.ae.core.ui.android.model.ChartData;

public abstract class LineChartBinding extends ViewDataBinding {
    /**
     * Binding of the included period header layout, so its views are reachable through this one.
     */
    public final ViewChartPeriodBinding headerLayout;
    public final TextView titleView;
    public final CoreLineChart lineChart;
    public AEChartViewModel chartViewModel;
    public ChartData chartData;

    public abstract void setPeriodListener(AEChartViewModel listener);

    public LineChartBinding(
            Object bindingComponent,
            View root,
            ViewChartPeriodBinding headerLayout,
            TextView titleView,
            CoreLineChart lineChart
    ) {

        // Reserves one local observable slot for the subclass.
        super(bindingComponent, root, 1);
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.lineChart = lineChart;
    }
}
