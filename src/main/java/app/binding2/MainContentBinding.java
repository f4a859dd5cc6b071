/*
 * Holds the views of a multiselect screen, together with the ActionMultiselectViewModel a subclass
 * binds into them. The views are an app bar, a toolbar, a title, a select-all checkbox, a list,
 * and primary and secondary buttons.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ui.ActionMultiselectViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;

import hr.telleza.android.core.ui.widget.AEToolbarView;

public abstract class MainContentBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final AppCompatButton primaryButton;
    public final RecyclerView recyclerView;
    public final MaterialCheckBox selectAllCheckBox;
    public final AppCompatButton secondaryButton;
    public final TextView titleText;
    public final AEToolbarView toolbar;
    /**
     * The bound variable; this class never sets it, and subclasses read it when they apply
     * bindings.
     */
    public ActionMultiselectViewModel viewModel;

    public MainContentBinding(Object obj, View view, AppBarLayout appBarLayout, RecyclerView recyclerView2, MaterialCheckBox materialCheckBox, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, TextView textView, AEToolbarView aEToolbarView) {
        // Zero local field ids are reserved, so this class observes nothing itself.
        super(obj, view, 0);
        this.appBar = appBarLayout;
        this.recyclerView = recyclerView2;
        this.selectAllCheckBox = materialCheckBox;
        this.primaryButton = appCompatButton;
        this.secondaryButton = appCompatButton2;
        this.titleText = textView;
        this.toolbar = aEToolbarView;
    }
}
