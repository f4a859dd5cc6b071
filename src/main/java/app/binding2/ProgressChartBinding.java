/*
 * Holds the views of a horizontal progress chart card: the chart, its container, an included
 * period header binding and four value labels. It also holds the chart data and chart view model
 * fields that a subclass binds into them.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.HorizontalProgressChart;
import hr.telleza.services.ae.core.ui.android.model.HorizontalProgressChartData;

public abstract class ProgressChartBinding extends ViewDataBinding {
    public HorizontalProgressChartData chartData;
    public final HorizontalProgressChart chart;
    public final ConstraintLayout container;
    public final ViewChartPeriodBinding periodView;
    public final TextView valueLabel1;
    public final TextView valueLabel2;
    public final TextView valueLabel3;
    public final TextView valueLabel4;
    public AEChartViewModel viewModel;

    public ProgressChartBinding(Object obj, View view, HorizontalProgressChart horizontalProgressChart, ConstraintLayout constraintLayout, ViewChartPeriodBinding stepperLabelBinding, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // One local field id is passed to the base class, so a subclass can register one
        // observable.
        super(obj, view, 1);
        this.chart = horizontalProgressChart;
        this.container = constraintLayout;
        this.periodView = stepperLabelBinding;
        this.valueLabel1 = textView;
        this.valueLabel2 = textView2;
        this.valueLabel3 = textView3;
        this.valueLabel4 = textView4;
    }
}
