/*
 * Abstract data binding base for a PIN change screen with a keyboard input view, a title and a
 * MotionLayout. The concrete subclass supplies the views and works with the ChangePinViewModel
 * held in viewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.changepin.ChangePinViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class ChangePinBinding extends ViewDataBinding {
    public final KeyboardInputView keyboard;
    public final TextView titleView;
    public final MotionLayout motionLayout;
    public ChangePinViewModel viewModel;

    public ChangePinBinding(
            Object bindingComponent,
            View root,
            KeyboardInputView keyboard,
            TextView titleView,
            MotionLayout motionLayout
    ) {

        // Reserves one local observable slot for the subclass to register.
        super(bindingComponent, root, 1);
        this.keyboard = keyboard;
        this.titleView = titleView;
        this.motionLayout = motionLayout;
    }
}
