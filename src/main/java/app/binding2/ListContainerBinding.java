/*
 * Holds a LinearLayout and a RecyclerView for list layouts. EmptyListBinding fills both from its
 * mapped views, and no local fields are observed.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListContainerBinding extends ViewDataBinding {

    // views
    public final LinearLayout emptyListContainer;
    public final RecyclerView recyclerView;

    public ListContainerBinding(Object _bindingComponent, View _root, LinearLayout emptyListContainer,
                                RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.emptyListContainer = emptyListContainer;
        this.recyclerView = recyclerView;
    }

}
