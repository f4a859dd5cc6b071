/*
 * Holds the views of a card CVV entry layout (an indicator, the CVV input, a title and an error
 * text) plus a text watcher holder and a progress step as bound variables.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.cvv.TextWatcherHolder;

import hr.telleza.services.ae.core.ui.android.model.CardCVVProgressStep;

public abstract class CardCvvBinding extends ViewDataBinding {
    public TextWatcherHolder viewModel;
    public CardCVVProgressStep progressStep;
    public final View indicatorView;
    public final EditText cvvField;
    public final TextView titleView;
    public final TextView errorView;

    public CardCvvBinding(Object bindingComponent, View root, View indicatorView, EditText cvvField,
            TextView titleView, TextView errorView) {
        // Reserves one observable-field slot for change tracking.
        super(bindingComponent, root, 1);
        this.indicatorView = indicatorView;
        this.cvvField = cvvField;
        this.titleView = titleView;
        this.errorView = errorView;
    }
}
