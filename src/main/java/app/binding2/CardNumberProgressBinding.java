/*
 * Abstract holder for a card number progress layout: it keeps final references to the container,
 * the input field and three labels, plus the step and text watcher variables that a subclass binds
 * to them.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.cvv.TextWatcherHolder;

import hr.telleza.services.ae.core.ui.android.model.CardNumberProgressStep;

public abstract class CardNumberProgressBinding extends ViewDataBinding {
    public final View progressContainer;

    public final EditText cardNumberInput;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public CardNumberProgressStep step;

    public TextWatcherHolder viewModel;

    public CardNumberProgressBinding(Object bindingComponent, View root, View progressContainer, EditText cardNumberInput, TextView labelOne, TextView labelTwo, TextView labelThree) {
        // The 0 passed on is the count of observable local fields, so this layout observes none.
        super(bindingComponent, root, 0);
        this.progressContainer = progressContainer;
        this.cardNumberInput = cardNumberInput;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
}
