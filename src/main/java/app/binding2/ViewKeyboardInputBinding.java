package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hr.telleza.android.core.ui.widget.KeyboardInputView;
import hr.telleza.android.core.ui.widget.SecurePinView;
import hr.telleza.android.core.ui.widget.keyboard.CustomKeyboard;

/**
 * Binds the PIN entry layout of KeyboardInputView. Slots: 0 the root, 1 title, 2 subtitle, 3 the
 * custom keyboard, 4 the masked PIN and 5 its container, all found by their binding tags. The
 * subtitle shows the PIN error and is hidden while there is none. Dirty bits: 1 keyboard input, 2
 * PIN text, 4 full rebind.
 */
public final class ViewKeyboardInputBinding extends SecurePinBinding {
    public long mDirtyFlags = -1L;

    public ViewKeyboardInputBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private ViewKeyboardInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2],
                (CustomKeyboard) bindings[3], (SecurePinView) bindings[4], (ConstraintLayout) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.keyboard.setTag(null);
        this.pinView.setTag(null);
        this.pinContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setKeyboardInput(KeyboardInputView keyboardInput) {
        this.mKeyboardInput = keyboardInput;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    public void setPinText(String pinText) {
        this.mPinText = pinText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            String pinText = this.mPinText;
            TextViewBindingAdapter.setText(this.subtitleView, pinText);
            this.subtitleView.setVisibility(pinText == null ? View.GONE : View.VISIBLE);
        }
    }
}
