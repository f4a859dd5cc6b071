/*
 * Abstract data-binding holder for a screen whose coordinator layout hosts an app bar, a header
 * row and two frame layouts. It exposes those views as final fields and keeps a parallax view
 * model that concrete subclasses bind through setViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.binding.card.ParallaxViewModel;

public abstract class AppBarScreenBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final LinearLayout header;
    public final FrameLayout headerFrame;
    public final FrameLayout pinnedFrame;
    public ParallaxViewModel viewModel;

    public abstract void setViewModel(ParallaxViewModel parallaxViewModel);

    public AppBarScreenBinding(Object obj, View view, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2) {
        // Zero is passed as the count of observed local fields, so this base watches no observable
        // fields itself.
        super(obj, view, 0);
        this.appBar = appBarLayout;
        this.coordinator = coordinatorLayout;
        this.header = linearLayout;
        this.headerFrame = frameLayout;
        this.pinnedFrame = frameLayout2;
    }
}
