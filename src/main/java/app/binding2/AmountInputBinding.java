/*
 * Holds the four views of an amount input row (an action icon, a label, the amount field and its
 * layout) plus the AmountInputElement they display, for a concrete binding to fill in.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.amount.AmountInputElement;
import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;
import hr.telleza.android.core.ui.widget.input.InputAmountEditText;

public abstract class AmountInputBinding extends ViewDataBinding {

    // views
    public final ActionImageView actionIcon;
    public final TextView label;
    public final InputAmountEditText amountInput;
    public final AlignedTextInputLayout amountLayout;
    /**
     * Not final, unlike the views, and this constructor leaves it null until something assigns it.
     */
    public AmountInputElement viewModel;

    public AmountInputBinding(Object _bindingComponent,
                              View _root,
                              ActionImageView actionIcon,
                              TextView label,
                              InputAmountEditText amountInput,
                              AlignedTextInputLayout amountLayout) {
        // The 0 is the local field count, so ViewDataBinding watches no observable values for this
        // layout.
        super(_bindingComponent, _root, 0);
        this.actionIcon = actionIcon;
        this.label = label;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
    }

}
