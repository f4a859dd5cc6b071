/*
 * Abstract binding holder for a product swipe pager that exposes the ViewPager2, the two shadow
 * views and the select button, plus the view model whose page callbacks a subclass binds.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductSwipeViewPagerViewModel;

public abstract class ViewPagerBinding extends ViewDataBinding {
    public final View firstShadow;
    /**
     * The Impl sets this field through setVariable, which also marks it dirty and requests a
     * rebind.
     */
    public AEProductSwipeViewPagerViewModel mModel;
    public final ViewPager2 pager;
    public final AppCompatTextView selectButton;
    public final View secondShadow;

    public ViewPagerBinding(final Object o, final View view, final View firstShadow, final ViewPager2 pager, final View secondShadow, final AppCompatTextView selectButton) {
        super(o, view, 0);
        this.firstShadow = firstShadow;
        this.pager = pager;
        this.secondShadow = secondShadow;
        this.selectButton = selectButton;
    }
}
