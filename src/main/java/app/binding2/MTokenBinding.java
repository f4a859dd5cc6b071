/*
 * Abstract base for a token screen binding. It keeps the button, text view and TokenProgressView
 * given by a subclass, along with a settable MTokenViewModel, and passes 0 to ViewDataBinding, so
 * no observable local fields are reserved.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;
import hr.telleza.android.core.ui.widget.TokenProgressView;

public abstract class MTokenBinding extends ViewDataBinding {
  
  public MTokenBinding(Object _bindingComponent, View _root,
      AppCompatButton button, TextView textView, TokenProgressView progressView) {
  	super(_bindingComponent, _root, 0);
    this.button = button;
    this.textView = textView;
    this.progressView = progressView;
  }
  
  public MTokenViewModel viewModel;
  
  public final AppCompatButton button;
  public final TextView textView;
  public final TokenProgressView progressView;

}
