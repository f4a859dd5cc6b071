/*
 * Declares the view references for the pre-login screen: welcome and name texts, a title text, an
 * action button, a ViewPager2, a FlexboxLayout of options, and a bottom sheet with an animated
 * arrow and a dim view. It also holds the PreloginActivityViewModel that the concrete binding
 * reads when attaching pager callbacks and handling clicks. Each view is assigned once in the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;

import hr.telleza.android.core.ui.prelogin.viewmodel.PreloginActivityViewModel;
import hr.telleza.android.core.ui.widget.AnimatedArrowView;

public abstract class PreloginActivityBinding extends ViewDataBinding {

    /**
     * Null until setVariable stores a model; the click handlers and pager binding treat null as no
     * model.
     */
    public PreloginActivityViewModel mViewModel;
    @NonNull
    public final AnimatedArrowView arrow;
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final View dimView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final AppCompatTextView nameView;
    @NonNull
    public final FlexboxLayout optionsLayout;
    @NonNull
    public final AppCompatTextView welcomeView;

    public PreloginActivityBinding(Object _bindingComponent, View _root, @NonNull AnimatedArrowView arrow,
                                   @NonNull LinearLayout bottomSheet, @NonNull View dimView, @NonNull TextView titleView,
                                   @NonNull AppCompatButton actionButton, @NonNull ViewPager2 pager,
                                   @NonNull AppCompatTextView nameView, @NonNull FlexboxLayout optionsLayout,
                                   @NonNull AppCompatTextView welcomeView) {
        // The 0 passed up means no observable slots; the view model is bound only as a plain
        // variable.
        super(_bindingComponent, _root, 0);
        this.arrow = arrow;
        this.bottomSheet = bottomSheet;
        this.dimView = dimView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.pager = pager;
        this.nameView = nameView;
        this.optionsLayout = optionsLayout;
        this.welcomeView = welcomeView;
    }
}
