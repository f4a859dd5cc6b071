/*
 * Abstract binding base for a paged view with a circle indicator. It keeps the ViewPager2 and
 * indicator views and an AEPromoMessageViewModel slot held in mPageListener.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import hr.telleza.android.core.ui.adaptive.elements.base.AEPromoMessageViewModel;
import hr.telleza.android.core.ui.widget.CirclePageIndicator;

public abstract class IndicatorPagerBinding extends ViewDataBinding {
    @NonNull
    public final CirclePageIndicator indicator;
    @NonNull
    public final ViewPager2 pager;

    public AEPromoMessageViewModel mPageListener;

    public IndicatorPagerBinding(Object _bindingComponent, View _root, CirclePageIndicator indicator, ViewPager2 pager) {
        // Registers zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.indicator = indicator;
        this.pager = pager;
    }
}
