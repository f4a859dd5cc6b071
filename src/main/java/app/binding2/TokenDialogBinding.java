/*
 * Binds the token dialog to an MTokenViewModel. A text view shows the activation state's serial
 * number, a progress view counts down and calls back into the view model when its timer expires,
 * and a button posts a copy click. setVariable and invalidateAll set dirty bits, and
 * executeBindings follows the view model, its app, and the app's activation state and config,
 * allowing null at each step. The expiry runner is created once, kept in a field and pointed at
 * the current view model on each rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.timer.ActivationState;
import app.binding.CircuitInfo;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.mtoken.MTokenViewModel;
import hr.telleza.android.core.ui.widget.TokenProgressView;

public final class TokenDialogBinding extends MTokenBinding implements ClickHandler {

	@Nullable
	public static final SparseIntArray sViewsWithIds =
			new SparseIntArray();
	static {
		// Slots 4 to 9 are found by id and are not handed to the base; slots 0 to 3 are the root,
		// the text view, the progress view and the button.
		sViewsWithIds.put(R.id.title, 4);
		sViewsWithIds.put(R.id.icon, 5);
		sViewsWithIds.put(R.id.serial_number_label, 6);
		sViewsWithIds.put(R.id.mds_label, 7);
		sViewsWithIds.put(R.id.mds, 8);
		sViewsWithIds.put(R.id.spacer, 9);
	}
	@Nullable
	public final ClickListener buttonClickListener;
	/**
	 * Bit 0 marks a new view model and bit 1 a full invalidate; both feed the 0x3 blocks, and only
	 * bit 1 sets the button listener.
	 */
	public long dirtyFlags = -1L;
	/**
	 * Caches the expiry runner across rebinds so the progress view keeps receiving the same
	 * object.
	 */
	@Nullable
	public ViewModelActionRunner actionRunnerOnTimerExpiredListenerOnTimerExpiredAndroidAutofillFo;

	public TokenDialogBinding(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent
	) {
		this(bindingComponent, rootView,
				ViewDataBinding.mapBindings(bindingComponent, rootView, 10, null, sViewsWithIds));
	}

	private TokenDialogBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView,
				(AppCompatButton) bindings[3],
				(TextView) bindings[1],
				(TokenProgressView) bindings[2]);

		this.button.setTag(null);

		((ConstraintLayout) bindings[0]).setTag(null);

		this.textView.setTag(null);

		this.progressView.setTag(null);

		setRootTag(rootView);

		// Source id 1 is the only one used; onClick does not look at it.
		this.buttonClickListener = new ClickListener(1, 0, this);

		invalidateAll();

	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return false
					|| (dirtyFlags) != 0;
		}
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		if (14 == variableId) {

			// Assigned before the bit is set, so the rebind that follows reads the new view model.
			this.viewModel = (MTokenViewModel) variable;

			synchronized(this) {

				dirtyFlags |= 0x1L;
			}

			notifyPropertyChanged(14);

			super.requestRebind();
		}
		else {

			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {

			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		MTokenViewModel viewModel = this.viewModel;
		@Nullable
		String viewModelApplicationActivationStateLabel = null;
		int expirationDuration = 0;
		ViewModelActionRunner actionRunner;

		if ((dirtyFlags & 0x3L) != 0) {

			// viewModel.application
			CoreUiApplication viewModelApplication;

			if (viewModel != null) {

				viewModelApplication = viewModel.getApp();

				// Reuses the runner built on an earlier pass and only updates its target, so no
				// new listener object is made per rebind.
				actionRunner = actionRunnerOnTimerExpiredListenerOnTimerExpiredAndroidAutofillFo;
				if (actionRunner == null) {

					actionRunner = new ViewModelActionRunner(0);
					actionRunnerOnTimerExpiredListenerOnTimerExpiredAndroidAutofillFo = actionRunner;
				}

				actionRunner.target = viewModel;
			}
			else {

				// With no view model, the text and expiry listener are passed as null and the
				// duration stays 0.
				viewModelApplication = null;
				actionRunner = null;
			}

			// viewModel.application.activationState
			ActivationState viewModelApplicationActivationState;
			// viewModel.application.config
			CircuitInfo viewModelApplicationConfig;

			if (viewModelApplication != null) {

				viewModelApplicationActivationState = viewModelApplication.getActivationState();
				viewModelApplicationConfig = viewModelApplication.getConfig();
			}
			else {

				viewModelApplicationActivationState = null;
				viewModelApplicationConfig = null;
			}

			if (viewModelApplicationActivationState != null) {

				// The label is the activation state's serial number and stays null when the app or
				// its state is missing.
				viewModelApplicationActivationStateLabel = viewModelApplicationActivationState.getSerialNumber();
			}

			// a fixed 30 s expiration applies only once a config is present
			if (viewModelApplicationConfig != null) {

				expirationDuration = 30000;
			}
		}
		else {

			actionRunner = null;
		}
		// Example: after setVariable alone the flags are 1; 1 & 2 is 0, so the button listener set
		// by the full invalidate is left alone, while 1 & 3 re-reads the app.
		if ((dirtyFlags & 0x2L) != 0) {


			this.button.setOnClickListener(this.buttonClickListener);
		}
		if ((dirtyFlags & 0x3L) != 0) {


			TextViewBindingAdapter.setText(this.textView, viewModelApplicationActivationStateLabel);
			this.progressView.setOnTimerExpiredListener(actionRunner);
			this.progressView.setExpirationDuration(expirationDuration);
		}
	}

	// Listener Stub Implementations

	@Override
	public final void onClick(View view, int sourceId) {

		MTokenViewModel viewModel = this.viewModel;

		boolean viewModelJavaLangObjectNull = false;


		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			// Posts true to the view model's copy clicks; nothing happens while no view model is
			// set.
			viewModel.getCopyClicks().postValue(Boolean.TRUE);
		}
	}
}
