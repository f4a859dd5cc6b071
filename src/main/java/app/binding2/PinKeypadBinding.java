/*
 * Binds a change-PIN screen to a ChangePinViewModel. The title-message LiveData drives the
 * keyboard's PIN error, the model is wrapped in a keypad listener and an OK-button listener, and a
 * tap on the title sets the model's forgot-PIN event to true. Dirty bits are 0x1 for a new
 * title-message value, 0x2 for a new model and 0x4 for invalidateAll. executeBindings observes the
 * LiveData as local field 0, whose changes come back through onFieldChange. The listener objects
 * are created once and reused, with their target switched to the current model on each pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dem2.droid.rs.erste.R;

import app.bridge2.CallbackBridge;
import app.util.ValueHolder;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import hr.telleza.android.core.ui.widget.KeyboardInputView;
import hr.telleza.android.core.ui.changepin.ChangePinViewModel;

public final class PinKeypadBinding extends ChangePinBinding implements ClickHandler {

    public final ClickListener clickListener;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Cached across passes, and created on the first pass that has a model.
     */
    public CallbackBridge keypadListener;
    public ValueHolder okButtonListener;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
    }

    public PinKeypadBinding(View view, DataBindingComponent bindingComponent) {
        // Four slots: 0 is the MotionLayout root, 1 the title, 2 the keyboard and 3 the icon,
        // mapped by id.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private PinKeypadBinding(View view, DataBindingComponent bindingComponent, Object[] mapped) {

        super(bindingComponent, view,
                ((KeyboardInputView) mapped[2]),
                ((TextView) mapped[1]),
                (MotionLayout) mapped[0]);

        keyboard.setTag(null);
        titleView.setTag(null);
        motionLayout.setTag(null);

        setRootTag(view);
        clickListener = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View view, int position) {
        // A tap before any model is set does nothing.
        ChangePinViewModel model = viewModel;
        if (model != null) {
            model.getForgotPinEvent().setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        ValueHolder okListener;
        CallbackBridge listener = null;
        int minLength = 0;
        int maxLength;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangePinViewModel model = viewModel;

        String pinMessage = null;
        // Any bit triggers this block. The LiveData is registered again each time, so a new
        // model's message is observed, and a null model leaves slot 0 unregistered.
        if ((flags & 0x7L) != 0) {
            LiveData message = model != null ? model.getTitleMessage() : null;
            updateLiveDataRegistration(0, message);
            if (message != null) {
                pinMessage = (String) message.getValue();
            }

            // Mask 0x6 means only a new model or invalidateAll rebuilds the listeners and lengths.
            // A message-only change (0x1) skips this block, and the keyboard setters below are
            // skipped too.
            if ((flags & 0x6L) != 0) {
                Object pinLength = null;
                if (model != null) {
                    listener = keypadListener;
                    if (listener == null) {
                        listener = new CallbackBridge(3);
                        keypadListener = listener;
                    }
                    listener.target = model;
                    okListener = okButtonListener;
                    if (okListener == null) {
                        okListener = new ValueHolder(3, 0);
                        okButtonListener = okListener;
                    }
                    okListener.value = model;
                    pinLength = model.getAppConfig();
                } else {
                    okListener = null;
                }
                // A non-null getAppConfig sets the minimum to 4. Otherwise both lengths stay 0.
                if (pinLength != null) {
                    minLength = 4;
                }
            }
            else {
                okListener = null;
            }
            // The maximum copies the minimum. Example: a model with a config gives a minimum and
            // maximum of 4, and a null model gives 0 and 0.
            maxLength = minLength;
        }
        else {
            maxLength = 0;
            okListener = null;
        }
        if ((flags & 0x7L) != 0) {
            // Pushes the current message value, which is null when the model or its LiveData is
            // null.
            keyboard.setPinError(pinMessage);
        }
        if ((flags & 0x6L) != 0) {
            // With a null model the keyboard receives null listeners and lengths of 0.
            keyboard.setKeypadListener(listener);
            keyboard.setOkButtonListener(okListener);
            keyboard.setMinPinLength(minLength);
            keyboard.setMaxPinLength(maxLength);
        }
        if ((flags & 0x4L) != 0) {
            // The title click listener is attached only on a full invalidation.
            titleView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title LiveData registered in executeBindings.
                return onChangeViewModelTitleMessage((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitleMessage(MutableLiveData viewModel, int fieldId) {
        // Field id 0 is a change of the LiveData value. It sets 0x1, so the next pass re-applies
        // only the PIN error.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            this.viewModel = (ChangePinViewModel) value;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
