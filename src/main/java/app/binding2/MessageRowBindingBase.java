package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Content row of a snackbar: coloured line, icon, message and action.
 */
public abstract class MessageRowBindingBase extends ViewDataBinding {
    public final MaterialTextView btnAction;
    public final AppCompatImageView icon;
    public final View backgroundView;
    public final MaterialTextView message;
    public final ConstraintLayout container;

    public MessageRowBindingBase(Object bindingComponent, View root, MaterialTextView btnAction, AppCompatImageView icon,
            View backgroundView, MaterialTextView message, ConstraintLayout container) {
        super(bindingComponent, root, 0);
        this.btnAction = btnAction;
        this.icon = icon;
        this.backgroundView = backgroundView;
        this.message = message;
        this.container = container;
    }
}
