/*
 * Connects an AEInputSwitchViewModel to a SwitchMaterial and a separate clickable view.
 * setVariable stores the view model, raises bit 0x1 and requests a rebind. executeBindings takes a
 * snapshot of dirtyFlags and clears it, then sets the switch's styled title and enabled state. On
 * a full invalidation it also attaches the two listeners. User input returns through onClick and
 * onCheckedChanged, which read mViewModel at the moment the event arrives.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.binding.text.TextBindingAdapter;
import app.interactive.InteractiveElement;
import app.ui.switches.AEInputSwitchViewModel;
import callbacks2.CheckedChangeHandler;
import callbacks2.CheckedListener;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.AEInputSwitch;

/**
 * Binds an AEInputSwitchViewModel to a switch. A click on clickView asks the state holder for the
 * flipped value, and a checked change writes the new state back as a string.
 */
public final class SwitchInputBinding extends ElementAeInputSwitchVmBinding implements ClickHandler, CheckedChangeHandler {
    public final View clickView;
    /**
     * Both listeners are built once in the constructor and reused on every rebind that attaches
     * them.
     */
    public final ClickListener clickListener;
    public final CheckedListener checkedListener;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation.
     */
    public long dirtyFlags;

    public SwitchInputBinding(final View root, final DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private SwitchInputBinding(final View root, final DataBindingComponent bindingComponent, Object[] items) {
        super(bindingComponent, root, (SwitchMaterial) items[1]);
        dirtyFlags = -1L; // Invalidate all.

        ((ConstraintLayout) items[0]).setTag(null);
        (clickView = (View) items[2]).setTag(null);
        switchView.setTag(null);
        setRootTag(root);

        // The listeners exist before invalidateAll, so the first binding pass has them to attach.
        clickListener = new ClickListener(2, 0, this);
        checkedListener = new CheckedListener(this);
        invalidateAll();
    }

    @Override
    public final void onClick(final View view, final int n) {
        final AEInputSwitchViewModel viewModel = this.mViewModel;
        // Clicks are ignored while there is no view model or it reports itself disabled.
        if (viewModel != null && viewModel.getEnabled().currentResult()) {
            final String value = ((AEInputSwitch) viewModel.getElement()).getValue();
            // The stored value is a string and null counts as false. For example, "true" emits
            // false, while null or "yes" emits true.
            final Boolean checked = !(value != null ? Boolean.parseBoolean(value) : false);
            // The flipped value is only emitted to the state holder; the switch itself is not
            // touched here.
            viewModel.getStateHolder().emit(checked);
        }
    }

    @Override
    public final void onCheckedChanged(final boolean flag) {
        final InteractiveElement viewModel = this.mViewModel;
        if (viewModel != null) {
            // Writes "true" or "false", which onClick later parses back with Boolean.parseBoolean.
            viewModel.setValue(String.valueOf(flag));
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final AEAbstractViewModel viewModel = this.mViewModel;
        final AEInputSwitch element;

        final StyledString headerValue;
        // Stays false when there is no view model, which leaves the switch disabled.
        boolean validated = false;

        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                element = (AEInputSwitch) viewModel.getElement();
                validated = viewModel.getEnabled().currentResult();
            } else {
                element = null;
            }

            if (element != null) {
                StyledString title = element.getTitle();
                headerValue = title;
            } else {
                headerValue = null;
            }
        } else {
            headerValue = null;
        }

        // Bit 0x2 is only set by invalidateAll. Setting a new view model (bit 0x1) therefore does
        // not reattach the listeners.
        if ((dirtyFlags & 2) != 0) {
            clickView.setOnClickListener(clickListener);
            // The null third argument means no inverse-binding listener is registered, only the
            // checked-change one.
            CompoundButtonBindingAdapter.setListeners(switchView, checkedListener, null);
        }

        if ((dirtyFlags & 3) != 0) {
            TextBindingAdapter.setStyledText(switchView, headerValue);
            switchView.setEnabled(validated);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with the full-invalidation bit and discards any pending 0x1. The
            // 0x3 mask in executeBindings still covers that work.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int variableId, final Object obj, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object obj) {
        boolean handled = true;
        // 14 is this layout's id for the view model variable; any other id returns false.
        if (14 == variableId) {
            mViewModel = (AEInputSwitchViewModel) obj;
            synchronized(this) {
                dirtyFlags |= 1L;
            }

            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }
}
