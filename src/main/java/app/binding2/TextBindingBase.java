/*
 * Abstract base for single text-view layouts. It keeps the text view and a label-timer view-model
 * field, and tracks no observable local fields.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.LabelTimerViewModel;

public abstract class TextBindingBase extends ViewDataBinding {

    public final AppCompatTextView textView;

    public LabelTimerViewModel mViewModel;

    public TextBindingBase(Object _bindingComponent, View _root
        , AppCompatTextView textView
    ) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }

}
