package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.keyboard.CustomKeyboard;

/**
 * The keys of the custom PIN keyboard: ten digit buttons, whose labels come from the keyboard's
 * number order, and the biometrics, delete and OK keys.
 */
public abstract class BaseNumericKeyboardBinding extends ViewDataBinding {
    public final Button button0;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final Button button5;
    public final Button button6;
    public final Button button7;
    public final Button button8;
    public final Button button9;
    public final ImageButton buttonBiometrics;
    public final ImageButton buttonDelete;
    public final ImageButton buttonOk;
    public CustomKeyboard keyboard;

    public BaseNumericKeyboardBinding(Object bindingComponent, View root, Button button0, Button button1, Button button2,
            Button button3, Button button4, Button button5, Button button6, Button button7, Button button8, Button button9,
            ImageButton buttonBiometrics, ImageButton buttonDelete, ImageButton buttonOk) {
        super(bindingComponent, root, 0);
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.buttonBiometrics = buttonBiometrics;
        this.buttonDelete = buttonDelete;
        this.buttonOk = buttonOk;
    }

    public abstract void setKeyboard(CustomKeyboard keyboard);
}
