/*
 * Holds the check box, label and icon of a checkable contact row, plus the ContactViewHolder model
 * that subclasses bind through setModel.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.binding.state.ContactViewHolder;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public static final int DEFAULT_CHECK_STATE = 0;

    public CheckableItemBinding(Object bindingComponent,
                                View root,
                                MaterialCheckBox checkBox,
                                TextView contactName,
                                ImageView contactPhoto) {
        // The 1 is the number of local observed fields this layout can register. Note that
        // contactName is stored as label and contactPhoto as icon.
        super(bindingComponent, root, 1);
        this.checkBox = checkBox;
        this.label = contactName;
        this.icon = contactPhoto;
    }

    public abstract void setModel(ContactViewHolder model);

    public final ImageView icon;

    public final MaterialCheckBox checkBox;

    public final TextView label;

    public ContactViewHolder mModel;
}
