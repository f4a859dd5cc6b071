/*
 * Abstract binding base for an expiration-date input row. It keeps four views (separator, date
 * input, day text and month text) and two variable slots, a text-watcher handler and the progress
 * step, which the concrete subclass reads in executeBindings.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.binding.cvv.TextWatcherHolder;

import hr.telleza.android.core.ui.widget.input.DisableSelectEditText;
import hr.telleza.services.ae.core.ui.android.model.CardExpirationDateProgressStep;

public abstract class ExpirationDateBinding extends ViewDataBinding {
    @NonNull
    public final View separatorView;
    @NonNull
    public final DisableSelectEditText dateInput;
    @NonNull
    public final TextView dayView;
    @NonNull
    public final TextView monthView;

    public TextWatcherHolder mHandler;
    public CardExpirationDateProgressStep mStep;

    public ExpirationDateBinding(Object _bindingComponent, View _root, View separatorView, DisableSelectEditText dateInput, TextView dayView, TextView monthView) {
        // Reserves one observed local field, which the subclass uses as slot 0 for the handler's
        // hasValue flag.
        super(_bindingComponent, _root, 1);

        this.separatorView = separatorView;
        this.dateInput = dateInput;
        this.dayView = dayView;
        this.monthView = monthView;
    }
}
