/*
 * Declares the view references for a layout with a ViewPager2 between two shadow views, plus the
 * ProductSwipeViewPagerElement that the concrete binding reads to attach pager callbacks.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import hr.telleza.android.ui.erste.adaptive.elements.ProductSwipeViewPagerElement;

public abstract class AdaptiveElementBinding extends ViewDataBinding {

    @NonNull
    public final View firstShadowView;
    @NonNull
    public final ViewPager2 pager;
    public ProductSwipeViewPagerElement mElementViewModel;
    @NonNull
    public final View secondShadowView;

    public AdaptiveElementBinding(Object _bindingComponent, View _root, @NonNull View firstShadowView,
                                  @NonNull ViewPager2 pager, @NonNull View secondShadowView) {
        // Zero observable slots: nothing here is registered for change callbacks.
        super(_bindingComponent, _root, 0);
        this.firstShadowView = firstShadowView;
        this.pager = pager;
        this.secondShadowView = secondShadowView;
    }
}
