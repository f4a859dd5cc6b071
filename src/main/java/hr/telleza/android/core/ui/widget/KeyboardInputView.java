package hr.telleza.android.core.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.binding.text.TextBindingAdapter;
import app.binding2.SecurePinBinding;
import app.widget.BackspaceListener;
import app.widget.PinChangeListener;
import app.widget.PinCompleteListener;
import dem2.droid.rs.erste.R;
import hr.telleza.services.ae.core.android.model.StyledString;
import listeners.KeyboardListener;

/**
 * PIN entry: the masked PIN above the custom keyboard, with a title, an info or error line and
 * the listeners for OK, each typed digit and the biometrics key. The keyboard's click handler
 * edits the PIN through this view.
 */
public class KeyboardInputView extends FrameLayout implements KeyboardListener {
    private final SecurePinBinding binding;
    private PinCompleteListener okButtonListener;
    private PinChangeListener keypadListener;
    private BackspaceListener biometricsButtonListener;
    private int minPinLength;
    private int maxPinLength;
    private boolean keyboardShuffled;

    public KeyboardInputView(Context context) {
        this(context, null);
    }

    public KeyboardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_keyboard_input, this, true);
        binding.setKeyboardInput(this);
        binding.keyboard.setRandomKeyboardListener(this);
        // OK is offered once the PIN is long enough, delete once there is a digit to remove.
        binding.pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateKeys();
            }
        });
        updateKeys();
    }

    private void updateKeys() {
        int length = binding.pinView.length();
        binding.keyboard.setButtonOKEnabled(length > 0 && length >= minPinLength);
        binding.keyboard.setButtonDeleteEnabled(length > 0);
    }

    public SecurePinBinding getBinding() {
        return binding;
    }

    public PinCompleteListener getOkButtonListener() {
        return okButtonListener;
    }

    public void setOkButtonListener(PinCompleteListener okButtonListener) {
        this.okButtonListener = okButtonListener;
    }

    public PinChangeListener getKeypadListener() {
        return keypadListener;
    }

    public void setKeypadListener(PinChangeListener keypadListener) {
        this.keypadListener = keypadListener;
    }

    public BackspaceListener getBiometricsButtonListener() {
        return biometricsButtonListener;
    }

    public void setBiometricsButtonListener(BackspaceListener biometricsButtonListener) {
        this.biometricsButtonListener = biometricsButtonListener;
    }

    public void setBiometricsButtonEnabled(boolean enabled) {
        binding.keyboard.setButtonBiometricsVisible(enabled);
    }

    public int getMinPinLength() {
        return minPinLength;
    }

    public void setMinPinLength(int minPinLength) {
        this.minPinLength = minPinLength;
        updateKeys();
    }

    public int getMaxPinLength() {
        return maxPinLength;
    }

    public void setMaxPinLength(int maxPinLength) {
        this.maxPinLength = maxPinLength;
    }

    public boolean isKeyboardShuffled() {
        return keyboardShuffled;
    }

    public void setKeyboardShuffled(boolean keyboardShuffled) {
        this.keyboardShuffled = keyboardShuffled;
        binding.keyboard.setShuffled(keyboardShuffled);
    }

    /** Shows the error whose string resource is given; null clears it. */
    public void setPinError(Integer messageRes) {
        binding.setPinText(messageRes == null ? null : getContext().getString(messageRes));
    }

    public void setPinError(String message) {
        binding.setPinText(message);
    }

    public void setTopInfoMessageText(String text) {
        binding.titleView.setText(text);
    }

    /** Shows the server's styled info text above the PIN; null clears it. */
    public void setInfoMessage(StyledString message) {
        TextBindingAdapter.setStyledText(binding.titleView, message);
    }

    public void clearInput() {
        binding.pinView.clear();
    }

    public void clear() {
        clearInput();
    }

    public void clearPin() {
        clearInput();
    }

    /** Empties the PIN and drops the error shown for the previous one. */
    public void reset() {
        clearInput();
        binding.setPinText(null);
    }
}
