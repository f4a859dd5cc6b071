/*
 * Abstract data binding base for a header layout with two text views, bound to a HeaderViewHolder
 * stored in viewModel. The subclass provides the views, and no local observable fields are
 * declared.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.binding.list.HeaderViewHolder;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public HeaderViewHolder viewModel;

    public TwoTextBinding(
            Object bindingComponent,
            View root,
            AppCompatTextView firstText,
            AppCompatTextView secondText
    ) {

        super(bindingComponent, root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
