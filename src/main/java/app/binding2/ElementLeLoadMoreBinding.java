/*
 * Abstract binding holder for a load-more list element, with no view fields and no variables.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ElementLeLoadMoreBinding extends ViewDataBinding {

    public ElementLeLoadMoreBinding(final Object o, final View view) {
        super(o, view, 0);
    }
}
