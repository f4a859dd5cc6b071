/*
 * Binds a recovery code screen to a RecoveryViewModel. The KeyboardInputView receives a keypad
 * listener, an OK button listener, PIN length limits and the current PIN error, and a click on the
 * display view sets the model's recovery flag to true. executeBindings picks what to refresh from
 * three dirty bits: 1 when the observed PIN error LiveData changes, 2 when the model is set, and 4
 * on invalidateAll. Both listener objects are created on first need, kept in fields, and pointed
 * at the current model on each model rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CircuitInfo;
import app.util.ValueHolder;

import dem2.droid.rs.erste.R;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public final class FragmentRecoveryEnterCodeBindingImpl extends FragmentRecoveryEnterCodeBinding implements ClickHandler {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
    }

    /**
     * Reused across rebinds: only its viewModel is replaced, and the listener itself is not
     * recreated.
     */
    public RecoveryPinListener mKeypadListener;
    public ValueHolder mOkButtonListener;
    public long mDirtyFlags;
    public final ClickListener mCallback2;

    public FragmentRecoveryEnterCodeBindingImpl(View view, DataBindingComponent bindingComponent) {
        // Four views are mapped: 0 the MotionLayout, 1 the display text, 2 the keyboard, and 3 the
        // icon from sViewsWithIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private FragmentRecoveryEnterCodeBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (KeyboardInputView) bindings[2], (TextView) bindings[1],
                (MotionLayout) bindings[0]);
        mDirtyFlags = -1L;
        keyboard.setTag(null);
        displayView.setTag(null);
        motionLayout.setTag(null);
        setRootTag(view);
        mCallback2 = new ClickListener(1, 0, this);
        // Overwrites the -1 with bit 4, which falls inside both masks used by executeBindings (7
        // and 6), so the first pass sets every keyboard property and the click listener.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        RecoveryViewModel model = mViewModel;
        // Any of the three bits means the PIN error has to be re-read; only bits 2 and 4 also
        // refresh the listeners and limits.
        long pinErrorFlags = dirtyFlags & 7L;
        int minPinLength = 0;
        RecoveryPinListener keypadListener = null;
        ValueHolder okButtonListener;
        int maxPinLength;
        Integer pinError;

        if (pinErrorFlags != 0L) {
            // A change to the PIN error alone (bit 1) skips this branch, and the keyboard setters
            // guarded by mask 6 below are not called either, so the zeros assigned in the else
            // branch never reach the keyboard.
            if ((dirtyFlags & 6L) != 0L) {
                CircuitInfo circuit;
                if (model != null) {
                    keypadListener = mKeypadListener;
                    if (keypadListener == null) {
                        keypadListener = new RecoveryPinListener();
                        mKeypadListener = keypadListener;
                    }

                    keypadListener.viewModel = model;
                    okButtonListener = mOkButtonListener;
                    if (okButtonListener == null) {
                        okButtonListener = new ValueHolder(4, 0);
                        mOkButtonListener = okButtonListener;
                    }

                    okButtonListener.value = model;
                    circuit = model.getAppConfig();
                } else {
                    okButtonListener = null;
                    circuit = null;
                }

                // PIN length limits apply only once a circuit is known
                if (circuit != null) {
                    // Example: a model whose getAppConfig returns non-null gives the keyboard
                    // limits of 8 and 16; with no model, or with no config, both limits are 0.
                    minPinLength = 8;
                    maxPinLength = 16;
                } else {
                    minPinLength = 0;
                    maxPinLength = 0;
                }
            } else {
                minPinLength = 0;
                maxPinLength = 0;
                okButtonListener = null;
            }

            androidx.lifecycle.LiveData pinErrorData;
            if (model != null) {
                pinErrorData = model.getPinErrorEvent();
            } else {
                pinErrorData = null;
            }

            // Local field 0 now follows the current model's LiveData, or nothing when there is no
            // model; a later change to it reaches onFieldChange with id 0.
            updateLiveDataRegistration(0, pinErrorData);
            // The value is read now as well, so the keyboard shows the current error without
            // waiting for a change.
            pinError = pinErrorData != null ? (Integer) pinErrorData.getValue() : null;
        } else {
            maxPinLength = 0;
            pinError = null;
            okButtonListener = null;
        }

        if ((dirtyFlags & 6L) != 0L) {
            this.keyboard.setKeypadListener(keypadListener);
            this.keyboard.setOkButtonListener(okButtonListener);
            this.keyboard.setMinPinLength(minPinLength);
            this.keyboard.setMaxPinLength(maxPinLength);
        }

        if (pinErrorFlags != 0L) {
            this.keyboard.setPinError(pinError);
        }

        // Only a full invalidate attaches the click listener, because onClick reads mViewModel
        // when the click happens.
        if ((dirtyFlags & 4L) != 0L) {
            displayView.setOnClickListener(mCallback2);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (14 == variableId) {
            mViewModel = (RecoveryViewModel) variable;
            synchronized (this) {
                // Bit 2 refreshes the listeners, the limits and the PIN error observation for the
                // new model.
                mDirtyFlags |= 2L;
            }

            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0, the PIN error LiveData, is the only one this class registers.
        if (localFieldId != 0) {
            return false;
        }

        androidx.lifecycle.LiveData pinErrorEvent = (androidx.lifecycle.LiveData) object;
        // Only field id 0 marks bit 1; returning true tells the binding framework that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }

        return changed;
    }


    @Override
    public final void onClick(View view, int sourceId) {
        RecoveryViewModel model = mViewModel;
        boolean hasModel = model != null;

        if (hasModel) {
            model.isRecoveryEnabled().setValue(true);
        }
    }
}
