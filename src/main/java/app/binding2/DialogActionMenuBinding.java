package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Title and the container that the action menu dialogs fill with one row per action.
 */
public abstract class DialogActionMenuBinding extends ViewDataBinding {
    public final LinearLayout actionsContainer;
    public final AppCompatTextView titleText;

    public DialogActionMenuBinding(Object bindingComponent, View root, LinearLayout actionsContainer, AppCompatTextView titleText) {
        super(bindingComponent, root, 0);
        this.actionsContainer = actionsContainer;
        this.titleText = titleText;
    }
}
