/*
 * Abstract base binding that holds a chart view model plus the chart's icon and its container
 * view, both supplied by a subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;

abstract public class ChartBinding extends ViewDataBinding {
    public AEChartViewModel chartViewModel;
    public final ImageView chartIcon;
    public final FrameLayout chartContainer;

    public ChartBinding(
            Object componentObj, View view, FrameLayout frameLayout,
            ImageView imageView
    ) {
        // Declares two observed local fields to ViewDataBinding, which subclasses address by
        // index.
        super(componentObj, view, 2);
        this.chartContainer = frameLayout;
        this.chartIcon = imageView;
    }
}
