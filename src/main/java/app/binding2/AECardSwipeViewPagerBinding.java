package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import hr.telleza.android.core.ui.adaptive.elements.viewpager.AECardSwipeViewPagerViewModel;

/**
 * Card pager with the shadows above and below it and the select action under it.
 */
public abstract class AECardSwipeViewPagerBinding extends ViewDataBinding {
    public final View headerView;
    public final ViewPager2 pager;
    public final View footerView;
    public final AppCompatTextView actionView;
    public AECardSwipeViewPagerViewModel viewModel;

    public AECardSwipeViewPagerBinding(Object bindingComponent, View root, View headerView, ViewPager2 pager, View footerView,
            AppCompatTextView actionView) {
        super(bindingComponent, root, 0);
        this.headerView = headerView;
        this.pager = pager;
        this.footerView = footerView;
        this.actionView = actionView;
    }
}
