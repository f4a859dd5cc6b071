/*
 * Abstract data-binding base for a contact selector screen. Its button, list, search box, switch
 * and toolbar are final fields set once by the constructor, and the view-model field starts null.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hr.telleza.android.core.ui.contacts.ActionContactSelectorViewModel;
import hr.telleza.android.core.ui.widget.AEToolbarView;

public abstract class ContactsBindingBase extends ViewDataBinding {

    public final AppCompatButton button;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final SwitchCompat switchView;
    public final AEToolbarView toolbar;

    public ActionContactSelectorViewModel viewModel;

    public ContactsBindingBase(Object _bindingComponent, View _root
        , AppCompatButton button, RecyclerView recyclerView
        , SearchView searchView, SwitchCompat switchView
        , AEToolbarView toolbar
    ) {
        // The 1 is ViewDataBinding's count of observable local fields, so one observed object can
        // be reported to onFieldChange with local field id 0.
        super(_bindingComponent, _root, 1);
        this.button = button;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.switchView = switchView;
        this.toolbar = toolbar;
    }

}
