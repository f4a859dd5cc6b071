/*
 * Abstract data binding base with one title view and a ContactAddViewHolder in viewModel;
 * ItemTextBinding extends it, sets viewModel through setVariable and adds a subtitle view.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.state.ContactAddViewHolder;

public abstract class SimpleTextBinding extends ViewDataBinding {
    public static final int NONE = 0;

    public final TextView titleView;
    public ContactAddViewHolder viewModel;

    public SimpleTextBinding(
            Object bindingComponent,
            View root,
            TextView titleView
    ) {

        super(bindingComponent, root, 0);
        this.titleView = titleView;
    }
}
