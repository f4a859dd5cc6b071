/*
 * Holds a single text view and a slot for its label view model; no observed local fields are
 * declared.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.LabelHtmlViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {
  public LabelHtmlViewModel viewModel;

  public final AppCompatTextView textView;

  public SingleTextBinding(Object bindingComponent, View root, AppCompatTextView textView) {
    super(bindingComponent, root, 0);
    this.textView = textView;
  }
}
