package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.cvv.TextWatcherHolder;
import hr.telleza.services.ae.core.ui.android.model.PINProgressStep;

/**
 * PIN step of a progress stepper: the PIN field with its label and step index.
 */
public abstract class BasePinBinding extends ViewDataBinding {
    public final View container;
    public final EditText cvv;
    public final TextView labelView;
    public final TextView indexView;
    public TextWatcherHolder holder;
    public PINProgressStep progressStep;

    public BasePinBinding(Object bindingComponent, View root, View container, EditText cvv, TextView labelView, TextView indexView) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.cvv = cvv;
        this.labelView = labelView;
        this.indexView = indexView;
    }
}
