/*
 * Holds the period tab layout plus the chart view model and chart data. The concrete binding uses
 * them to fetch the chart again when a tab is selected, and subclasses set both through the
 * abstract setters.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.services.ae.core.ui.android.model.ChartData;

public abstract class ViewChartPeriodBinding extends ViewDataBinding {
    public AEChartViewModel chartItem;
    public ChartData chartData;
    public final TabLayout periods;

    public ViewChartPeriodBinding(Object bindingComponent, View root, TabLayout periods) {
        super(bindingComponent, root, 0);
        this.periods = periods;
    }

    public abstract void setChartData(ChartData chartData);

    public abstract void setChartItem(AEChartViewModel chartItem);
}
