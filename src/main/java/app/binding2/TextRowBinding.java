/*
 * Abstract binding for a text row, a MaterialTextView in a LinearLayout, backed by a
 * KeyValueListInput model.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.adaptive.bindings.KeyValueListInput;

public abstract class TextRowBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final MaterialTextView textView;

  public KeyValueListInput mViewModel;

  public TextRowBinding(Object _bindingComponent, View _root, MaterialTextView textView,
      LinearLayout container) {
    // The 1 reserves a single local observable slot for a subclass.
    super(_bindingComponent, _root, 1);
    this.textView = textView;
    this.container = container;
  }
}
