/*
 * Binds a recovery code form. The view model's recoveryCodeInput field is shown in the key input.
 * Clicking the submit button, or pressing the keyboard's Next or Done action, posts TRUE to the
 * view model's submitEvent. The view model arrives through variable id 14. Its observable field is
 * registered under local id 0, so field changes come back through onFieldChange. executeBindings
 * reads and clears dirtyFlags under the lock and rewrites the input text when any bit is set. It
 * attaches the editor-action, click and text-watcher listeners only on a full rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callbacks2.EditorActionHandler;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import callbacks2.EditorActionListener;

import com.google.android.material.textfield.TextInputEditText;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;

public final class LoginFormBinding extends FragmentRecoveryUserIdBinding implements EditorActionHandler, ClickHandler {
    public final ClickListener clickListener;
    public final EditorActionListener editorActionListener;
    /**
     * Bit 1 is a recoveryCodeInput change, bit 2 is a new view model and bit 4 is a full rebind;
     * invalidateAll in the constructor replaces the starting value.
     */
    public long dirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;
    public final TwoWayListener textWatcher = new TwoWayListener(this, 10);

    static {
        // Slots 3 and 4 hold views that have ids but no expressions; slots 0 to 2 are the root
        // layout, the key input and the submit button.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.sms_timer, 3);
        sViewsWithIds.put(R.id.keyInputPlaceholder, 4);
    }

    public LoginFormBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, (IncludedLayouts) null, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextInputEditText) bindings[1], (AppCompatButton) bindings[2]);
        TextInputEditText textInputEditText = (TextInputEditText) bindings[1];
        textInputEditText.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        AppCompatButton appCompatButton = (AppCompatButton) bindings[2];
        appCompatButton.setTag(null);
        setRootTag(root);
        // Both listeners take this binding as their handler and must exist before invalidateAll,
        // because the rebind it requests attaches them to the views.
        this.editorActionListener = new EditorActionListener(1, 0, this);
        this.clickListener = new ClickListener(2, 0, this);
        invalidateAll();
    }

    @Override
    public final boolean onEditorAction(TextView arg0, int arg1) {
        RecoveryViewModel vm = this.viewModel;
        // With no view model set, the action is ignored.
        if ((vm != null ? 1 : 0) != 0) {
            // Only the Next and Done IME actions submit; the method returns false in every case.
            if (arg1 == EditorInfo.IME_ACTION_NEXT || arg1 == EditorInfo.IME_ACTION_DONE) {
                vm.submitEvent.postValue(Boolean.TRUE);
            }
        }
        return false;
    }

    @Override
    public final void onClick(View arg0, int arg1) {
        RecoveryViewModel vm = this.viewModel;
        if ((vm != null ? 1 : 0) != 0) {
            vm.submitEvent.postValue(Boolean.TRUE);
        }
    }

    @Override
    public final void executeBindings() {
        String str;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecoveryViewModel vm = this.viewModel;
        // Mask 7 covers all three bits, so the text is read again on a field change, a new view
        // model or a full rebind.
        long dirtyFlags2 = dirtyFlags & 7;
        if (dirtyFlags2 != 0) {
            ObservableField<String> recoveryCodeInput = vm != null ? vm.recoveryCodeInput : null;
            // Registering under local id 0 replaces any earlier field, so the binding follows the
            // current view model's field; passing null when there is no view model drops the old
            // registration.
            updateRegistration(0, recoveryCodeInput);
            if (recoveryCodeInput != null) {
                str = recoveryCodeInput.get();
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        if (dirtyFlags2 != 0) {
            TextViewBindingAdapter.setText(this.keyInput, str);
        }
        // Listeners are attached only on a full rebind, which runs after construction; a new view
        // model does not reattach them, and the handlers read viewModel when they fire.
        if ((dirtyFlags & 4) != 0) {
            this.keyInput.setOnEditorActionListener(this.editorActionListener);
            TextViewBindingAdapter.setTextWatcher(this.keyInput, null, null, null, this.textWatcher);
            this.submitButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        ObservableField changedField = (ObservableField) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (14 != variableId) {
            return false;
        }
        this.viewModel = (RecoveryViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
