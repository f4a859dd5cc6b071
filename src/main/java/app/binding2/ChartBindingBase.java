/*
 * Abstract holder for a chart layout's binding. It keeps the bar chart, the nested binding for the
 * period legend and the summary text view as final fields, each set once in the constructor. It
 * also has chart data and view model fields for subclasses to fill in.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.CoreBarChart;
import hr.telleza.services.ae.core.ui.android.model.ChartData;

public abstract class ChartBindingBase extends ViewDataBinding {
  public final CoreBarChart barChart;

  public final ViewChartPeriodBinding legend;

  public final TextView summaryText;

  public ChartData chartData;

  public AEChartViewModel mViewModel;

  public ChartBindingBase(Object _bindingComponent, View _root,
      CoreBarChart barChart, ViewChartPeriodBinding legend, TextView summaryText) {
    // One observable field is tracked. chartData and mViewModel start null until assigned.
    super(_bindingComponent, _root, 1);
    this.barChart = barChart;
    this.legend = legend;
    this.summaryText = summaryText;
  }
}
