/*
 * Abstract data binding base for a keyboard entry screen with a keyboard input view, title,
 * MotionLayout, container and toolbar. A TokenLoginViewModel is held in viewModel for the
 * subclass's binding code.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import app.login.token.TokenLoginViewModel;

import hr.telleza.android.core.ui.widget.AEToolbarView;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class KeyboardLayoutBinding extends ViewDataBinding {
    public final KeyboardInputView keyboard;
    public final TextView titleView;
    public final MotionLayout motionLayout;
    public final LinearLayout container;
    public final AEToolbarView toolbar;
    public TokenLoginViewModel viewModel;

    public KeyboardLayoutBinding(
            Object bindingComponent,
            View root,
            KeyboardInputView keyboard,
            TextView titleView,
            MotionLayout motionLayout,
            LinearLayout container,
            AEToolbarView toolbar
    ) {

        // Reserves one local observable slot for the subclass to register.
        super(bindingComponent, root, 1);
        this.keyboard = keyboard;
        this.titleView = titleView;
        this.motionLayout = motionLayout;
        this.container = container;
        this.toolbar = toolbar;
    }
}
