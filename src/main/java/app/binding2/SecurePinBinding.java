/*
 * Abstract binding for a PIN entry layout. It keeps the title, subtitle, custom keyboard, PIN view
 * and container, plus the bound KeyboardInputView and PIN text, whose setters subclasses
 * implement.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.KeyboardInputView;
import hr.telleza.android.core.ui.widget.SecurePinView;
import hr.telleza.android.core.ui.widget.keyboard.CustomKeyboard;

public abstract class SecurePinBinding extends ViewDataBinding {
    public final CustomKeyboard keyboard;
    public KeyboardInputView mKeyboardInput;
    public String mPinText;
    public final ConstraintLayout pinContainer;
    public final SecurePinView pinView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    public SecurePinBinding(final Object o, final View view, final AppCompatTextView titleView, final AppCompatTextView subtitleView, final CustomKeyboard keyboard, final SecurePinView pinView, final ConstraintLayout pinContainer) {
        // Three observable field slots are reserved for subclasses to register into.
        super(o, view, 3);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.keyboard = keyboard;
        this.pinView = pinView;
        this.pinContainer = pinContainer;
    }

    public abstract void setKeyboardInput(final KeyboardInputView p0);

    public abstract void setPinText(final String p0);

    /**
     * Returns the stored mPinText as is, which is null until something assigns it.
     */
    public String getPinText() {
        return mPinText;
    }
}
