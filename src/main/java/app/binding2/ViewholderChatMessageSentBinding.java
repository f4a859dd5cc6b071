/*
 * Abstract binding for a sent-chat-message row that exposes a single title text view and registers
 * no observed fields.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewholderChatMessageSentBinding extends ViewDataBinding {

  public static final int DEFAULT_FLAGS;

  public final AppCompatTextView titleView;

  static {
    DEFAULT_FLAGS = 0;
  }

  public ViewholderChatMessageSentBinding(Object _bindingComponent, View _root, AppCompatTextView titleView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
  }
}
