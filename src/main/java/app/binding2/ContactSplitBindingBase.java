/*
 * Abstract data-binding base that keeps final references to a layout's split group, switch and
 * container, plus a view-model field that the constructor leaves null. Subclasses supply the
 * views. The 0 passed to ViewDataBinding means no observable local fields are tracked.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.AEContactsAmountSplitterViewModel;
import hr.telleza.android.core.ui.widget.ContactSplitGroup;

public abstract class ContactSplitBindingBase extends ViewDataBinding {

    public final LinearLayout container;
    public final ContactSplitGroup splitGroup;
    public final SwitchCompat switchView;

    public AEContactsAmountSplitterViewModel viewModel;

    public ContactSplitBindingBase(Object _bindingComponent, View _root
        , ContactSplitGroup splitGroup, LinearLayout container
        , SwitchCompat switchView
    ) {
        super(_bindingComponent, _root, 0);
        this.splitGroup = splitGroup;
        this.container = container;
        this.switchView = switchView;
    }

}
