/*
 * Declares the two view references of a list layout, a RecyclerView and a LinearLayout for the
 * empty message, with no view model slot and no observable slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout emptyMessageLayout;
    @NonNull
    public final RecyclerView list;

    public ListBinding(Object _bindingComponent, View _root, @NonNull LinearLayout emptyMessageLayout,
                       @NonNull RecyclerView list) {
        super(_bindingComponent, _root, 0);
        this.emptyMessageLayout = emptyMessageLayout;
        this.list = list;
    }
}
