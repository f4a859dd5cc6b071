/*
 * Wires two clickable layouts of an image-overlay row to the item's activationEvent. Both
 * listeners are created in the constructor and attached on the full rebind. When clicked, they
 * read the item that setVariable stores and emit the clicked view's id. Because the emitted value
 * is the view id, the two click paths differ only in which listener index reaches onClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.ImageOverlayBinding;

import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import callbacks2.ClickHandler;

import viewmodel.ErsteViewModel;

public final class OptionBindingImpl extends ImageOverlayBinding implements ClickHandler {

    public static final SparseIntArray idIndexMap;
    static {
        idIndexMap = new SparseIntArray();
        // Only the arrow is found by id, at index 3, the ImageView passed to the superclass;
        // indexes 1 and 2 are tagged layouts.
        idIndexMap.put(R.id.arrow, 3);
    }

    // 0x1: item changed, 0x2: full rebind
    public long dirtyFlags = -1L;
    public final ClickListener firstListener;
    public final ClickListener secondListener;

    public OptionBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, idIndexMap));
    }

    private OptionBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[3], (LinearLayout) bindings[2],
                (LinearLayout) bindings[1]);
        
        ((LinearLayout) startView).setTag(null);
        ((LinearLayout) endView).setTag(null);
        LinearLayout container = (LinearLayout) bindings[0];
        container.setTag(null);
        setRootTag(view);

        // Indexes 1 and 2 come back to onClick. The full rebind gives secondListener to startView
        // and firstListener to endView.
        firstListener = new ClickListener(1, 1, this);
        secondListener = new ClickListener(2, 1, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View V, int index) {
        switch (index) {
            case 1: {
                // Does nothing when item or the clicked view is null. For example, a click on
                // endView arrives as index 1 and emits endView's id.
                ErsteViewModel viewModel = (ErsteViewModel) item;
                if (viewModel != null) {
                    if (V != null) {
                        V.getId();
                        viewModel.activationEvent.emit(V.getId());
                    }
                }
                break;
            }
            case 2: {
                ErsteViewModel viewModel = (ErsteViewModel) item;
                if (viewModel != null) {
                    if (V != null) {
                        V.getId();
                        viewModel.activationEvent.emit(V.getId());
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        // An item change (0x1) applies nothing here, because the listeners read item when
        // clicked.
        if ((localDirtyFlags & 2) != 0) {
            ((LinearLayout) this.startView).setOnClickListener(secondListener);
            ((LinearLayout) this.endView).setOnClickListener(firstListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted; other ids return false and change nothing.
        if (14 == variableId) {
            // Any value that is not an ErsteViewModel throws ClassCastException here.
            this.item = (ErsteViewModel) variable;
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
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending item bit with 0x2, the only bit executeBindings acts on,
                // which reattaches both listeners.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so no field change is ever recorded.
        return false;
    }
}
