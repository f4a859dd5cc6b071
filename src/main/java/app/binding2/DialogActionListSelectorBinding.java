/*
 * Abstract holder for a dialog that lists actions: it exposes the container, recycler view, search
 * view and title view, and the actionsHandler variable that a subclass binds to them.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hr.telleza.android.core.ui.adaptive.actions.SearchActionsViewModel;

public abstract class DialogActionListSelectorBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final RecyclerView recyclerView;

    public final SearchView searchView;

    public final AppCompatTextView titleView;

    public SearchActionsViewModel actionsHandler;

    public DialogActionListSelectorBinding(Object bindingComponent, View root, LinearLayout container, RecyclerView recyclerView, SearchView searchView, AppCompatTextView titleView) {
        // Passing 0 registers no observable local fields, so no data object is watched for
        // changes.
        super(bindingComponent, root, 0);
        this.container = container;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.titleView = titleView;
    }
}
