/*
 * Binds an activation-code form to a NewActivationViewModel: a text input, its input layout and a
 * submit button. setVariable, invalidateAll and the observer callbacks record changes as bits in
 * dirtyFlags. executeBindings then takes and clears those bits under the lock and updates only the
 * views they cover. The view model's activationCodeInput, errorMessage and messageLiveData are
 * registered as observed slots 0, 1 and 2, so their changes return through onFieldChange. Button
 * clicks and editor actions both end in the view model's submit call.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel;
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

import callbacks2.ClickListener;
import callbacks2.ClickHandler;
import callbacks2.EditorActionHandler;
import callbacks2.EditorActionListener;

import kotlin.jvm.functions.Function1;

import adapters.BindingAdapters;

public final class ActivationFormBinding extends PreloginFormBinding
        implements ClickHandler, EditorActionHandler {

    /**
     * Maps the scan_instructions id to slot 4 of the five-slot array from mapBindings, so that
     * view arrives as the last superclass argument.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Both listeners are built with this object as their handler, so editor actions and clicks end
     * up in onEditorAction and onClick below.
     */
    public final EditorActionListener editorActionListener;
    public final ClickListener clickListener;
    // two-way binding of the input text
    public final TwoWayListener textWatcher = new TwoWayListener(this, 7);
    /**
     * The bits mean: 1 input text changed, 2 errorMessage field changed, 4 message LiveData
     * changed, 8 view model replaced, 16 full rebind. The value starts as all ones, but the
     * constructor's invalidateAll resets it to 16.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.scan_instructions, 4);
    }

    public ActivationFormBinding(
            View root,
            DataBindingComponent bindingComponent
    ) {

        // Maps the layout's five views once, with the root in slot 0, and hands the array to the
        // private constructor.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root,
                        5,
                        (ViewDataBinding.IncludedLayouts) null,
                        viewIdMap
                )
        );
    }

    // receives the views mapped once by the public constructor
    private ActivationFormBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {

        super(
                bindingComponent,
                root,
                (LinearLayout) bindings[0],
                (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[1],
                (AppCompatButton) bindings[3],
                (AppCompatTextView) bindings[4]
        );

        // Clears the tags used to locate these views during mapping before the root is tagged with
        // this binding.
        this.container.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.submitButton.setTag(null);
        this.setRootTag(root);
        this.editorActionListener = new EditorActionListener(1, 0, this);
        this.clickListener = new ClickListener(2, 0, this);
        // Sets dirtyFlags to 16 and requests a rebind, so the first executeBindings pass attaches
        // the listeners.
        this.invalidateAll();
    }

    @Override
    public final void onClick(
            View view,
            int idx
    ) {

        // Every click routed through clickListener submits, whatever the view or idx; nothing
        // happens until a view model is set.
        BaseActivationViewModel activation = this.viewModel;
        if (activation != null) {
            activation.submit();
        }

    }

    @Override
    public final boolean onEditorAction(
            TextView textView,
            int actionId
    ) {

        boolean handled = false;
        // Other action ids, or no view model, leave the form untouched; the method returns false
        // in every case.
        BaseActivationViewModel activation = this.viewModel;
        if (activation != null) {
            // IME action "next" or "done"
            if (actionId == 5 || actionId == 6) {
                activation.submit();
            }
        }

        return handled;
    }

    /**
     * Handles observed slot 2 (messageLiveData). Field id 0 means the whole value changed, which
     * marks bit 4 so the error text is rebound.
     */
    public final boolean onLiveDataChanged(int idx) {
        if (idx == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Each value is read only when its mask matches, and afterwards applied to its view under the
     * same mask. Reads and view updates are kept apart so one missing view model yields nulls and
     * false throughout.
     */
    @Override
    public final void executeBindings() {
        String viewModelErrorMessageVal = null;
        Function1 viewModelOnIdentificationChangedVal = null;
        boolean viewModelSubmitEnabledGet = false;
        String inputText = null;
        long flags;
        NewActivationViewModel viewModel;
        // The flags are taken and zeroed under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        viewModel = this.viewModel;

        // 31 covers every bit. Each section below tests its own source bit together with 8 and 16,
        // so a new view model or a full rebind refreshes everything. For example, flags of 1 match
        // only the 25 test, so only the input text is reread and set.
        if ((flags & 31L) != 0L) {
            if ((flags & 25L) != 0L) {
                ObservableField viewModelInputTextVar = null;
                if (viewModel != null) {
                    viewModelInputTextVar = viewModel.activationCodeInput;
                }
                // Registering slot 0 attaches an observer to this field, or drops the old one when
                // there is no view model, so later changes reach onFieldChange.
                this.updateRegistration(0, viewModelInputTextVar);
                if (viewModelInputTextVar != null) {
                    inputText = (String) viewModelInputTextVar.get();
                }
            }

            if ((flags & 26L) != 0L) {
                // The errorMessage field is read as a Boolean and drives the submit button's
                // enabled state.
                ObservableField viewModelSubmitEnabledVar = null;
                if (viewModel != null) {
                    viewModelSubmitEnabledVar = viewModel.errorMessage;
                }
                this.updateRegistration(1, viewModelSubmitEnabledVar);
                Boolean submitEnabled = null;
                if (viewModelSubmitEnabledVar != null) {
                    submitEnabled = (Boolean) viewModelSubmitEnabledVar.get();
                }
                // safeUnbox turns a null value into false, so the button is disabled while the
                // field holds null or is absent.
                viewModelSubmitEnabledGet = ViewDataBinding.safeUnbox(submitEnabled);
            }

            if ((flags & 24L) != 0L) {
                if (viewModel != null) {
                    // This callback is not observed, so it is refreshed only when the view model
                    // changes or on a full rebind (mask 24).
                    viewModelOnIdentificationChangedVal = viewModel.onIdentificationChanged;
                }
            }

            if ((flags & 28L) != 0L) {
                androidx.lifecycle.LiveData viewModelErrorMessageVar = null;
                if (viewModel != null) {
                    viewModelErrorMessageVar = viewModel.messageLiveData;
                }
                // Slot 2 observes the LiveData; its changes come back through onFieldChange and
                // onLiveDataChanged as bit 4.
                this.updateLiveDataRegistration(2, viewModelErrorMessageVar);
                if (viewModelErrorMessageVar != null) {
                    viewModelErrorMessageVal = (String) viewModelErrorMessageVar.getValue();
                }
            }
        }

        if ((flags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, inputText);
        }

        if ((flags & 24L) != 0L) {
            BindingAdapters.setOnTextChanged(this.inputField, viewModelOnIdentificationChangedVal);
        }

        // Only invalidateAll sets bit 16, so the listeners and the two-way text watcher are
        // attached once per full rebind, not on every data change.
        if ((flags & 16L) != 0L) {
            this.inputField.setOnEditorActionListener(this.editorActionListener);
            TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textWatcher);
            submitButton.setOnClickListener(this.clickListener);
        }

        if ((flags & 28L) != 0L) {
            BindingAdapters.setErrorText(this.inputLayout, viewModelErrorMessageVal);
        }

        if ((flags & 26L) != 0L) {
            this.submitButton.setEnabled(viewModelSubmitEnabledGet);
        }

    }

    /**
     * Handles slot 1, the errorMessage field. Field id 0 marks bit 2, so only the submit button's
     * enabled state is rebound.
     */
    public final boolean onEnabledChanged(int idx) {
        if (idx == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 16, means executeBindings still has work to do.
            return this.dirtyFlags != 0L ? true : false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags rather than ORing them in: bit 16 alone is enough, because
            // every section's mask includes it.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {

        boolean changed = false;
        switch (localFieldId) {
            case 0:
                // Slot 0 is activationCodeInput; only field id 0 (the whole field) sets bit 1, so
                // the input text is rebound.
                ObservableField inputTextField = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                        changed = true;
                    }
                }

                return changed;
            // Slots 1 and 2 delegate to helpers that set bits 2 and 4 for the same field id 0.
            case 1:
                ObservableField enabledField = (ObservableField) object;
                return this.onEnabledChanged(fieldId);
            case 2:
                androidx.lifecycle.MutableLiveData errorMessageData = (androidx.lifecycle.MutableLiveData) object;
                return this.onLiveDataChanged(fieldId);
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(
            int variableId,
            Object value
    ) {

        boolean variableSet = true;
        // Only variable id 14 is accepted, and the value must be a NewActivationViewModel or the
        // cast throws. Bit 8 reruns all the data sections on the next pass, but not the one-time
        // listener setup.
        if (14 == variableId) {
            this.viewModel = (NewActivationViewModel) value;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            // Observers of this binding hear of the variable change before the rebind is
            // scheduled.
            this.notifyPropertyChanged(variableId);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
