/*
 * Holds one text view for an action and the ActionAbstract model that subclasses bind through
 * setAction.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.services.ae.core.android.model.ActionAbstract;

public abstract class ActionTextBinding extends ViewDataBinding {
    public ActionAbstract action;
    public final AppCompatTextView actionText;

    public ActionTextBinding(Object bindingComponent, View root, AppCompatTextView actionText) {
        // Zero: this binding observes no fields.
        super(bindingComponent, root, 0);
        this.actionText = actionText;
    }

    public abstract void setAction(ActionAbstract action);
}
