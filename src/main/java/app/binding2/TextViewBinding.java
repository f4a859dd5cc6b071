package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.LabelViewModel;

/**
 * A single text view showing an adaptive label.
 */
public abstract class TextViewBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public LabelViewModel viewModel;

    public TextViewBinding(Object bindingComponent, View root, AppCompatTextView titleView) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
    }
}
