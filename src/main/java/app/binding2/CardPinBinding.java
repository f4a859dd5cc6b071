/*
 * Abstract binding holder for a PIN card that keeps the label, countdown timer and expiry views,
 * and the PinViewModel field that CardPinBindingImpl reads when binding.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pin.PinViewModel;

import hr.telleza.android.core.ui.widget.TokenProgressView;

public abstract class CardPinBinding extends ViewDataBinding {
    public PinViewModel mModel;
    public final TextView expiry;
    public final TextView label;
    public final TokenProgressView timer;

    /**
     * The parameter order differs from the field order: the Impl fills label, timer and expiry
     * from slots 2, 3 and 1.
     */
    public CardPinBinding(final Object o, final View view, final TextView label, final TokenProgressView timer, final TextView expiry) {
        super(o, view, 0);
        this.label = label;
        this.timer = timer;
        this.expiry = expiry;
    }
}
