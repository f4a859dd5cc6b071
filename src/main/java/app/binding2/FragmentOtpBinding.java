/*
 * Abstract binding holder for a one-time-password screen. It exposes the action button, the
 * message and status texts and the TokenProgressView, plus an MTokenViewModel field, and observes
 * no local fields.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;
import hr.telleza.android.core.ui.widget.TokenProgressView;

public abstract class FragmentOtpBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;
    public final TextView messageText;
    public final TokenProgressView progressView;
    public final TextView statusText;
    /**
     * This field is public and non-final with no setter in this class, so assigning it does not by
     * itself schedule a rebind.
     */
    public MTokenViewModel viewModel;

    public FragmentOtpBinding(final Object o, final View view, final AppCompatButton actionButton, final TextView messageText, final TextView statusText, final TokenProgressView progressView) {
        super(o, view, 0);
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.statusText = statusText;
        this.progressView = progressView;
    }
}
