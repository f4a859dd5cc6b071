/*
 * Abstract binding for a layout whose only exposed view is an ObservableWebView, with no observed
 * fields.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.adaptive.ObservableWebView;

public abstract class WebViewBinding extends ViewDataBinding {

  public final ObservableWebView webView;

  public WebViewBinding(Object _bindingComponent, View _root, ObservableWebView webView) {
    super(_bindingComponent, _root, 0);
    this.webView = webView;
  }
}
