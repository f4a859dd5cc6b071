/*
 * Base binding for a horizontal column chart layout. It holds the chart, its container, the title
 * and value texts, a nested period header binding, and slots for the chart view model and chart
 * data. The constructor reserves one observed local field for subclasses.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.HorizontalColumnChart;
import hr.telleza.services.ae.core.ui.android.model.HorizontalColumnChartData;

public abstract class HorizontalColumnChartBinding extends ViewDataBinding {
  public AEChartViewModel chartViewModel;

  public HorizontalColumnChartData chartData;

  public final HorizontalColumnChart chart;

  public final ConstraintLayout container;

  /**
   * Binding of an included header layout; its views are reached through this object.
   */
  public final ViewChartPeriodBinding header;

  public final TextView titleText;

  public final TextView valueText;

  public HorizontalColumnChartBinding(Object bindingComponent, View root, HorizontalColumnChart chart,
      ConstraintLayout container, ViewChartPeriodBinding header, TextView titleText, TextView valueText) {
    super(bindingComponent, root, 1);
    this.chart = chart;
    this.container = container;
    this.header = header;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
