/*
 * Abstract binding base for a recovery code entry screen. It holds a keypad view, a display text
 * view and a motion layout, plus a RecoveryViewModel slot for the concrete subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class FragmentRecoveryEnterCodeBinding extends ViewDataBinding {
    @NonNull
    public final KeyboardInputView keyboard;
    @NonNull
    public final TextView displayView;
    @NonNull
    public final MotionLayout motionLayout;

    public RecoveryViewModel mViewModel;

    public FragmentRecoveryEnterCodeBinding(Object _bindingComponent, View _root, KeyboardInputView keyboard, TextView displayView, MotionLayout motionLayout) {
        // Reserves one observed local field for the subclass to register.
        super(_bindingComponent, _root, 1);
        this.keyboard = keyboard;
        this.displayView = displayView;
        this.motionLayout = motionLayout;
    }
}
