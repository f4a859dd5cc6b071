/*
 * Holds a toolbar and its primary and secondary buttons, together with the ButtonsViewModel a
 * subclass binds into them; passing zero to the base class reserves no observable fields.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import buttons.ButtonsViewModel;

public abstract class ToolbarActionsBinding extends ViewDataBinding {
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final Toolbar toolbar;
    public ButtonsViewModel viewModel;

    public ToolbarActionsBinding(Object obj, View view, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, Toolbar toolbar2) {
        super(obj, view, 0);
        this.primaryButton = appCompatButton;
        this.secondaryButton = appCompatButton2;
        this.toolbar = toolbar2;
    }
}
