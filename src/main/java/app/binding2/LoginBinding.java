/*
 * Base binding for a login layout with a keyboard input view, a title, a MotionLayout and a
 * toolbar, plus a nullable LoginViewModel field. One observable field slot is reserved in the
 * superclass, and no setter is declared here, so the view model is read and written through the
 * public field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.LoginViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class LoginBinding extends ViewDataBinding {

	public final KeyboardInputView keyboardInput;
	public final TextView titleText;
	public final MotionLayout motionLayout;
	public final Toolbar toolbar;
	@Nullable
	public LoginViewModel viewModel;

	public LoginBinding(Object bindingComponent, View root
			, KeyboardInputView keyboardInput
			, TextView titleText
			, MotionLayout motionLayout
			, Toolbar toolbar
	) {
		super(bindingComponent, root, 1);
		this.keyboardInput = keyboardInput;
		this.titleText = titleText;
		this.motionLayout = motionLayout;
		this.toolbar = toolbar;
	}
}
