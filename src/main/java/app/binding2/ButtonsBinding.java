/*
 * Abstract data-binding holder for a layout with a primary button and one second view. The second
 * view is either another button or an AlignedTextInputLayout, depending on which constructor is
 * used.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;

public abstract class ButtonsBinding extends ViewDataBinding {
    public final AppCompatButton primaryButton;
    public final View secondaryView;

    public Object viewModel;

    public ButtonsBinding(final Object bindingComponent, final View root,
                                  final AppCompatButton primaryButton, AppCompatButton secondaryButton) {
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryButton;
    }

    public ButtonsBinding(final Object bindingComponent, final View root,
                             final AppCompatButton primaryButton, AlignedTextInputLayout inputLayout) {
        // The last super argument is the number of observable fields the binding tracks: 3 in this
        // form, 0 in the button form.
        super(bindingComponent, root, 3);
        this.primaryButton = primaryButton;
        this.secondaryView = inputLayout;
    }
}
