/*
 * Abstract binding that keeps a toolbar, its icon, two action buttons and a right inset view, plus
 * a SharedStateViewModel variable for subclasses to bind.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SharedStateViewModel;

public abstract class ToolbarBinding3 extends ViewDataBinding {
    public final AppCompatButton action1;
    public final AppCompatButton action2;
    public SharedStateViewModel mViewModel;
    public final View rightInset;
    public final AppCompatImageView toolbarIcon;
    public final Toolbar toolbarView;

    public ToolbarBinding3(final Object o, final View view, final AppCompatButton action1, final View rightInset, final AppCompatImageView toolbarIcon, final AppCompatButton action2, final Toolbar toolbarView) {
        // No observable field slots are reserved at this level; the five views are stored exactly
        // as passed in.
        super(o, view, 0);
        this.action1 = action1;
        this.rightInset = rightInset;
        this.toolbarIcon = toolbarIcon;
        this.action2 = action2;
        this.toolbarView = toolbarView;
    }
}
