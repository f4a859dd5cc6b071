/*
 * Abstract data-binding base pairing a circle page indicator with a wrap view pager as final
 * fields. It also holds a swipe view pager element field that starts null, and tracks no
 * observable local fields (the 0 passed to super).
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.AESwipeViewPagerElement;
import hr.telleza.android.core.ui.widget.CirclePageIndicator;
import hr.telleza.android.core.ui.widget.viewpager.WrapViewPager;

public abstract class PageIndicatorBindingBase extends ViewDataBinding {

    public final CirclePageIndicator indicator;
    public final WrapViewPager pager;

    public AESwipeViewPagerElement viewModel;

    public PageIndicatorBindingBase(Object _bindingComponent, View _root
        , CirclePageIndicator indicator
        , WrapViewPager pager
    ) {
        super(_bindingComponent, _root, 0);
        this.indicator = indicator;
        this.pager = pager;
    }

}
