package hr.telleza.android.core.ui.adaptive.elements

import handlers.ActionHandler
import app.adaptive.GroupElementHost
import app.adaptive.Screen
import android.content.ComponentCallbacks
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding2.WebViewBinding
import dem2.droid.rs.erste.R
import extensions.ViewExtensions
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.ui.android.model.AEWebView
import hr.telleza.services.ae.core.ui.android.model.ActionWebViewBack
import hr.telleza.services.ae.core.ui.android.model.ActionWebViewJSFunction
import app.support.KoinContext
import parameters.Parameters
import app.adaptive.bindings.DeepLinkWebViewClient
import app.adaptive.bindings.ElementObserver
import app.adaptive.bindings.WebViewVm
import elements.ElementViewModel

class AEWebViewView(screen: Screen, model: AEWebView) :
    AEAbstractView<AEWebView, WebViewVm>(screen, model), GroupElementHost, ActionHandler {


    override fun getViewState(): ElementViewModel<out Any?>? {
        return viewModel
    }

    private val binding = inflateBinding<WebViewBinding>(R.layout.element_ae_webview_vm)

    // Resolves the view model through Koin, from the screen's scope when the screen has one
    override val viewModel: WebViewVm by run {
        val parameters = { Parameters.of(this.screen, this.model) }
        val host = this.screen
        if (host is ComponentCallbacks) {
            val scope = ViewExtensions.koinScope(host)
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(WebViewVm::class, null, parameters) as WebViewVm
            }
        } else {
            val koin = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(WebViewVm::class, null, parameters) as WebViewVm
            }
        }
    }

    override fun getBinding(): ViewDataBinding? {
        return binding
    }

    override fun bind() {
        super.bind()

        val webViewData = model.data
        // Any other MIME type hides the view and returns before the client setup and the
        // action-state observer below, so such a view never reacts to action state.
        if (webViewData.mimeType != "text/html") {
            val webView = binding!!.webView
            webView.setVisibility(View.GONE)
            return
        }

        val webView = binding!!.webView
        // JavaScript and DOM storage stay off unless the resource flag is set, and the
        // localStorage bootstrap page below depends on its script running.
        if (webView.getResources().getBoolean(R.bool.javascript_enabled)) {
            webView.getSettings().setJavaScriptEnabled(true)
            webView.getSettings().setDomStorageEnabled(true)
            webView.setWebChromeClient(WebChromeClient())
        }
        webView.setWebViewClient(DeepLinkWebViewClient(this, 0))
        webView.setOnWebViewEndReachedListener(viewModel)
        // Both stores are process-wide, so this clears data for every WebView in the app. Cookie
        // removal runs asynchronously, and null means no completion callback.
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        if (webViewData is FileURL) {
            val keyValuePairs = model.keyValuePairs
            // The bootstrap page is loaded with the target URL as its base so the localStorage
            // writes land on that origin. location.replace then navigates without leaving the
            // bootstrap page in history. Request headers are not sent on this path.
            if (keyValuePairs != null && !keyValuePairs.isEmpty()) {
                var javascripts = ""
                for (kVP in keyValuePairs) {
                    // For a pair ("k", "a'b"), this appends localStorage.setItem('k','a\'b');
                    javascripts +=
                        "localStorage.setItem('" + escapeJs(kVP.key) + "','" + escapeJs(kVP.value) + "');"
                }
                val data = "<script type='text/javascript'>" +
                        javascripts + "window.location.replace('" + escapeJs(webViewData.url) + "');</script>"
                webView.loadDataWithBaseURL(
                    webViewData.url,
                    data,
                    "text/html",
                    "utf-8",
                    null
                )
            } else {
                // When the headers are null, the URL is loaded with no extra headers.
                val requestHeaders = webViewData.headers?.associate { it.key to it.value } ?: emptyMap()
                webView.loadUrl(webViewData.url, requestHeaders)
            }
        } else if (webViewData is FileEmb) {
            val embeddedHTML = webViewData.data
            // Invalid Base64 throws IllegalArgumentException. String(data) uses the platform
            // default charset, which is UTF-8 on Android.
            val data = Base64.decode(embeddedHTML, Base64.DEFAULT)
            val html = String(data)
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                html,
                "text/html; charset=utf-8",
                null,
                null
            )
        } else {
            webView.setVisibility(View.GONE)
        }
        (viewModel.actionDelegate.actionState as LiveData<*>).observe(screen, ElementObserver(this, 2))
    }

    // Escapes a value for use inside a single-quoted JavaScript string within a script tag
    private fun escapeJs(value: String?): String {
        // A null value becomes the text "null". Backslashes are escaped first so the backslashes
        // added by later replacements are not doubled. "</" is broken up so a value cannot close
        // the surrounding script tag.
        return value.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("</", "<\\/")
    }

    override fun handleAction(action: ActionAbstract) {
        val context = ViewExtensions.viewContext(this)
        // Back first walks the WebView's own history and is only passed to the hosting context
        // when there is nothing left to go back to.
        if (action is ActionWebViewBack) {
            val webView = binding!!.webView
            if (webView.canGoBack()) {
                webView.goBack()
            } else if (context is ActionHandler) {
                (context as ActionHandler).handleAction(action)
            }
        } else if (action is ActionWebViewJSFunction) {
            val webView = binding!!.webView
            // The function name is executed as given, with nothing escaped or validated.
            webView.loadUrl("javascript:" + action.functionName)
        } else if (context is ActionHandler) {
            (context as ActionHandler).handleAction(action)
        }
    }
}
