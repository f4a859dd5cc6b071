/*
 * Binds a two-field entry screen to an MTokenViewModel. The first text input shows the PIN
 * LiveData, the second shows the code LiveData, and the primary button's enabled state follows the
 * valid LiveData. Setting the view model, or a change in any of those three LiveData values, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later snapshots the bits and pushes
 * only the affected values into the views. Edits in the inputs are reported through the two
 * TextInverseListener objects, and a button click marks the PIN as submitted on the view model.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import com.google.android.material.textfield.TextInputEditText;
import dem2.droid.rs.erste.R;
import hr.telleza.android.core.ui.mtoken.MTokenViewModel;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;

public final class MTokenInputBinding extends ButtonsBinding implements ClickHandler {
    public final ClickListener mCallback154;
    /**
     * Bits: 0x1 code LiveData (observer slot 0), 0x2 PIN LiveData (slot 1), 0x4 valid LiveData
     * (slot 2), 0x8 view model, 0x10 full invalidation. After construction it is only read or
     * written under synchronized (this).
     */
    public long mDirtyFlags;
    public final TextInputEditText input1;
    public final TextInputEditText input2;
    /**
     * Given to TextViewBindingAdapter.setTextWatcher as input1's text-changed inverse listener.
     * inputTwoWatcher does the same for input2 and differs only in the second constructor
     * argument.
     */
    public final TextInverseListener inputOneWatcher = new TextInverseListener(this, 0);
    public final TextInverseListener inputTwoWatcher = new TextInverseListener(this, 1);
    /**
     * Fills slots 4 to 8 of the mapBindings array; slots 0 to 3 are the root, both inputs and
     * primaryButton.
     */
    public static final SparseIntArray viewIds;

    public MTokenInputBinding(final View view, final DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, (ViewDataBinding.IncludedLayouts)null, MTokenInputBinding.viewIds));
    }

    // Maps the layout's views once and hands the bound ones to the base binding.
    private MTokenInputBinding(final View view, final DataBindingComponent dataBindingComponent, final Object[] mapBindings) {
        // Slot 3 becomes primaryButton, and slot 6, the view with id input_1, goes to the base
        // class.
        super(dataBindingComponent, view, (AppCompatButton)mapBindings[3], (AlignedTextInputLayout)mapBindings[6]);
        final ImageView imageView = (ImageView)mapBindings[5];
        final AlignedTextInputLayout alignedTextInputLayout = (AlignedTextInputLayout)mapBindings[7];
        final Space space = (Space)mapBindings[8];
        final AppCompatTextView appCompatTextView = (AppCompatTextView)mapBindings[4];
        // Starts with every bit set; invalidateAll below replaces this with 0x10.
        this.mDirtyFlags = -1L;
        this.primaryButton.setTag((Object)null);
        ((LinearLayout)mapBindings[0]).setTag((Object)null);
        (this.input1 = (TextInputEditText)mapBindings[1]).setTag((Object)null);
        (this.input2 = (TextInputEditText)mapBindings[2]).setTag((Object)null);
        this.setRootTag(view);
        this.mCallback154 = new ClickListener(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is inside every mask executeBindings tests (0x19, 0x1A, 0x1C, 0x10), so a full
            // invalidation re-reads all three LiveData values and reattaches the click listener
            // and both watchers.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object viewModel) {
        boolean b = true;
        // Only variable id 14 is accepted; other ids return false. Bit 0x8 is in all three
        // LiveData masks, so a new model has every observer re-registered against it.
        if (14 == n) {
            this.viewModel = (MTokenViewModel)viewModel;
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            this.notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        // n is the observer slot from updateLiveDataRegistration and n2 the property id. Only n2
        // == 0, the whole-value change, sets a bit, and returning true asks the base binding to
        // rebind.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                final androidx.lifecycle.LiveData enabledData = (androidx.lifecycle.LiveData)o;
                b = this.markDirtyEnabled(n2);
                break;
            }
            case 1: {
                final androidx.lifecycle.MutableLiveData inputData = (androidx.lifecycle.MutableLiveData)o;
                b = this.markDirtyInputOne(n2);
                break;
            }
            case 0: {
                final androidx.lifecycle.MutableLiveData inputData = (androidx.lifecycle.MutableLiveData)o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                        b = true;
                    }
                }
                break;
            }
        }
        return b;
    }

    public final boolean markDirtyInputOne(final int n2) {
        if (n2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean markDirtyEnabled(final int n2) {
        if (n2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit
            // for the next pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MTokenViewModel viewModel = (MTokenViewModel)this.viewModel;
        String inputTwoText;
        boolean booleanValue;
        String inputOneText;
        // Example: a PIN edit leaves only 0x2. Since 0x19 & 0x2 and 0x1C & 0x2 are 0, only
        // getPinInput is read and only input1's text is set.
        if ((mDirtyFlags & 0x1FL) != 0x0L) {
            if ((mDirtyFlags & 0x19L) != 0x0L) {
                LiveData<?> liveData;
                if (viewModel != null) {
                    liveData = viewModel.getCodeInput();
                }
                else {
                    liveData = null;
                }
                // Re-registering points slot 0 at the current model's LiveData, or clears it when
                // there is none, so a replaced model no longer triggers rebinds.
                this.updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    inputTwoText = (String)liveData.getValue();
                }
                else {
                    inputTwoText = null;
                }
            }
            else {
                inputTwoText = null;
            }
            if ((mDirtyFlags & 0x1AL) != 0x0L) {
                LiveData<?> liveData;
                if (viewModel != null) {
                    liveData = viewModel.getPinInput();
                }
                else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    inputOneText = (String)liveData.getValue();
                }
                else {
                    inputOneText = null;
                }
            }
            else {
                inputOneText = null;
            }
            if ((mDirtyFlags & 0x1CL) != 0x0L) {
                LiveData<?> liveData;
                if (viewModel != null) {
                    liveData = viewModel.getValid();
                }
                else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(2, liveData);
                // safeUnbox maps null to false, keeping the button disabled until a model supplies
                // a valid value.
                booleanValue = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
            }
            else {
                booleanValue = false;
            }
        }
        else {
            inputTwoText = null;
            inputOneText = null;
            booleanValue = false;
        }
        if ((mDirtyFlags & 0x1CL) != 0x0L) {
            this.primaryButton.setEnabled(booleanValue);
        }
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.primaryButton.setOnClickListener(this.mCallback154);
            TextViewBindingAdapter.setTextWatcher(this.input1, null, null, null, this.inputOneWatcher);
            TextViewBindingAdapter.setTextWatcher(this.input2, null, null, null, this.inputTwoWatcher);
        }
        if ((mDirtyFlags & 0x1AL) != 0x0L) {
            TextViewBindingAdapter.setText(this.input1, inputOneText);
        }
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.input2, inputTwoText);
        }
    }

    @Override
    public final void onClick(final View view, final int n) {
        final MTokenViewModel mTokenViewModel = (MTokenViewModel)this.viewModel;
        final boolean b = mTokenViewModel != null;
        if (b) {
            // Does nothing without a view model; the int argument is not read.
            mTokenViewModel.getPinSubmitted().setValue(Boolean.TRUE);
        }
    }

    static {
        (viewIds = new SparseIntArray()).put(R.id.title, 4);
        MTokenInputBinding.viewIds.put(R.id.icon, 5);
        MTokenInputBinding.viewIds.put(R.id.input_1, 6);
        MTokenInputBinding.viewIds.put(R.id.input_2, 7);
        MTokenInputBinding.viewIds.put(R.id.spacer4, 8);
    }
}
