/*
 * Abstract binding holder for a single text label with a HeaderViewHolder view model.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.state.HeaderViewHolder;

public abstract class TextBinding extends ViewDataBinding {
    /**
     * The value is always 0, but because it is assigned in the static block it is not a
     * compile-time constant and is not inlined into callers.
     */
    public static final int DEFAULT_VALUE;

    public final TextView label;
    public HeaderViewHolder viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public TextBinding(final Object o, final View view, final TextView label) {
        super(o, view, 0);
        this.label = label;
    }
}
