/*
 * Exposes the single RecyclerView of a currency list layout; with a local field count of 0 it
 * watches no observable values.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CurrencyListBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;

    public CurrencyListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

}
