/*
 * Abstract binding holder for an input field row that exposes the action icon, divider, edit text
 * and its AlignedTextInputLayout, plus a ListSelectorElement view model; it observes no local
 * fields.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.adaptive2.ListSelectorElement;
import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;

public abstract class InputFieldBinding extends ViewDataBinding {
    public final ActionImageView actionIcon;
    public final View divider;
    public final TextInputEditText input;
    public final AlignedTextInputLayout inputLayout;
    /**
     * This field is non-final with no setter in this class, so assigning it alone does not request
     * a rebind.
     */
    public ListSelectorElement viewModel;

    public InputFieldBinding(final Object o, final View view, final ActionImageView actionIcon, final View divider, final TextInputEditText input, final AlignedTextInputLayout inputLayout) {
        super(o, view, 0);
        this.actionIcon = actionIcon;
        this.divider = divider;
        this.input = input;
        this.inputLayout = inputLayout;
    }
}
