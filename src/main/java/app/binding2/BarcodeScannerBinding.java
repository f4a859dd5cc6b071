/*
 * Binds the camera barcode scanner screen to a CameraScanViewModel. It shows the screen's hint as
 * description text, feeds the screen's title string to the root background helper, and wires three
 * view events back into the view model. setViewModel and invalidateAll set dirty bits and request
 * a rebind; executeBindings then reads the view model's screen once, pushes the values into the
 * views, and attaches the listeners only on a full invalidate. Clicks and checkbox changes arrive
 * through onClick and onCheckedChanged, which look up the current view model when the event fires
 * and set a value on one of its events.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adaptive.ScreenViewModel;
import app.binding.card.CameraScanViewModel;
import app.binding.chart.AppUtilsKt;

import callbacks2.CheckedChangeHandler;
import callbacks2.CheckedListener;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.widget.CameraOverlayView;
import hr.telleza.services.ae.core.ui.android.model.AEScreenBarcodeScanner;

public final class BarcodeScannerBinding extends CameraScanBinding
		implements ClickHandler, CheckedChangeHandler {

	@Nullable
	public static final SparseIntArray sViewsWithIds =
			new SparseIntArray();
	static {
		// Slots 4 to 7 are found by view id; slots 0 to 3 are not in this table and are the views
		// prepared for binding in the constructor.
		sViewsWithIds.put(R.id.header, 4);
		sViewsWithIds.put(R.id.preview, 5);
		sViewsWithIds.put(R.id.camera_overlay, 6);
		sViewsWithIds.put(R.id.enableCameraMsg, 7);
	}
	@NonNull
	public final LinearLayout rootLayout;
	@Nullable
	public final ClickListener scanClickListener;
	@Nullable
	public final CheckedListener checkedChangeListener;
	@Nullable
	public final ClickListener retryClickListener;
	/**
	 * Bit 0 means the view model changed and bit 1 a full invalidate; the initial -1 keeps a
	 * rebind pending from construction.
	 */
	public long dirtyFlags = -1L;

	public BarcodeScannerBinding(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent
	) {
		this(bindingComponent, rootView,
				ViewDataBinding.mapBindings(bindingComponent, rootView, 8, null, sViewsWithIds));
	}

	private BarcodeScannerBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView,
				(CameraOverlayView) bindings[6],
				(AppCompatTextView) bindings[3],
				(AppCompatCheckBox) bindings[1],
				(AppCompatTextView) bindings[2],
				(FrameLayout) bindings[4],
				(PreviewView) bindings[5],
				(AppCompatTextView) bindings[7]);

		this.titleView.setTag(null);

		this.checkBox.setTag(null);

		this.descriptionView.setTag(null);

		this.rootLayout = (LinearLayout) bindings[0];

		this.rootLayout.setTag(null);

		setRootTag(rootView);

		// Source id 3 is what onClick receives for this listener and routes to the scan event.
		this.scanClickListener = new ClickListener(3, 0, this);

		this.checkedChangeListener = new CheckedListener(this);

		// Source id 2 is routed by onClick to the retry event.
		this.retryClickListener = new ClickListener(2, 0, this);

		invalidateAll();

	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// Sets only bit 1, but every block in executeBindings tests a mask that includes bit
			// 1, so a full invalidate rebinds everything.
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
		// Only variable id 14 is accepted; any other id returns false so the caller can tell it
		// was not handled.
		if (14 == variableId) {

			setViewModel((CameraScanViewModel) variable);
		}
		else {

			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public final void setViewModel(@Nullable CameraScanViewModel ViewModel) {

		this.mViewModel = ViewModel;

		synchronized(this) {

			// Bit 0 alone makes the next pass re-read the screen but leaves the listeners as they
			// are, since their block tests bit 1 only.
			dirtyFlags |= 0x1L;
		}

		notifyPropertyChanged(14);

		super.requestRebind();

	}

	@Override
	public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {

			// Copies and clears the flags under the lock, so bits set while the views are being
			// updated start a fresh pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		ScreenViewModel viewModel = mViewModel;
		@Nullable
		String viewModelScreenDescription = null;
		@Nullable
		String viewModelScreenBackgroundColor = null;

		// Example: after setViewModel alone the flags are 1, so 1 & 3 is non-zero and the screen
		// is re-read, while 1 & 2 is 0 and the listener block is skipped.
		if ((dirtyFlags & 0x3L) != 0) {

			// viewModel.screen
			AEScreenBarcodeScanner viewModelScreen = null;

			if (viewModel != null) {
				// The view model's screen must be an AEScreenBarcodeScanner, or this cast throws.
				viewModelScreen = (AEScreenBarcodeScanner) viewModel.getScreen();
			}
			if (viewModelScreen != null) {
				// The title string is held in the variable used for the background and is what
				// applyBackgroundColor receives below.
				viewModelScreenBackgroundColor = viewModelScreen.getTitle();
				viewModelScreenDescription = viewModelScreen.getHint();
			}
		}
		if ((dirtyFlags & 0x2L) != 0) {


			this.titleView.setOnClickListener(this.scanClickListener);

			this.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);

			this.descriptionView.setOnClickListener(this.retryClickListener);
		}
		if ((dirtyFlags & 0x3L) != 0) {


			// With no view model or screen, both values reach the views as null.
			TextViewBindingAdapter.setText(this.descriptionView, viewModelScreenDescription);
			AppUtilsKt.applyBackgroundColor(this.rootLayout, viewModelScreenBackgroundColor);
		}
	}

	// Listener Stub Implementations

	@Override
	public final void onClick(View view, int sourceId) {

		// Reads the view model at click time, so clicks made while none is set do nothing.
		CameraScanViewModel viewModel = mViewModel;

		switch (sourceId) {

			case 3: {

				boolean viewModelJavaLangObjectNull = false;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {

					viewModel.scanEvent.setValue(Boolean.TRUE);
				}


				break;
			}
			case 2: {

				boolean viewModelJavaLangObjectNull = false;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {

					viewModel.retryEvent.setValue(Boolean.TRUE);
				}


				break;
			}
		}
	}

	@Override
	public final void onCheckedChanged(boolean checked) {

		CameraScanViewModel viewModel = mViewModel;

		boolean viewModelJavaLangObjectNull = false;


		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			// Forwards the new checked state unchanged; nothing is sent while no view model is
			// set.
			viewModel.checkedEvent.setValue(checked);
		}
	}
	// dirty flag
	// flag mapping
	//   bit 0 for viewModel
	//   bit 1 for scanClickListener, checkedChangeListener, retryClickListener
}
