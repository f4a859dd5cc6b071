/*
 * Binds a row made of a ConstraintLayout root, an image button and a text view, handing all three
 * to RowActionBinding. No variables are bound, so each pass only resets the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import dem2.droid.rs.erste.R;

public final class ImageTextButtonBinding extends RowActionBinding {

    /**
     * Slots 1 and 2, the image button and the text, are found by view id, while slot 0 is the
     * tagged root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button_image, 1);
        sViewsWithIds.put(R.id.button_text, 2);
    }

    /**
     * Begins at -1 so hasPendingBindings is true until invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1;

    public ImageTextButtonBinding(View root, DataBindingComponent bindingComponent) {
        // Three slots cover indexes 0 to 2; the null argument means the layout has no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ImageTextButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ConstraintLayout) bindings[0],
                (AppCompatImageButton) bindings[1],
                (AppCompatTextView) bindings[2]
        );
        // this.root names the inherited field, not the constructor parameter of the same name.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
