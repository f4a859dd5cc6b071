/*
 * Exposes the single title text view of a message item to a concrete binding; with a local field
 * count of 0 it observes no values.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMessageBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;
    // views
    public final AppCompatTextView titleText;

    public ItemMessageBinding(Object _bindingComponent, View _root, AppCompatTextView titleText) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
    }

}
