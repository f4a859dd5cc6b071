/*
 * Provides a WebViewClient whose behaviour depends on mode. In mode 0 it checks each URL against
 * the element model's deep-link handlers and runs the first matching handler's action. In mode 1
 * it sends every navigation to an external ACTION_VIEW activity and keeps the ObservableWebView's
 * pageLoaded flag in step with page starts and visible commits. Mode 0 checks URLs both when a
 * load is about to happen and when visited history is updated, so a URL that does not pass through
 * shouldOverrideUrlLoading is still checked.
 */
package app.adaptive.bindings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.action.AppUtils
import hr.telleza.android.core.ui.adaptive.elements.AEWebViewView
import hr.telleza.android.core.ui.widget.adaptive.ObservableWebView
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEWebView
import kotlin.text.Regex

/** [mode] 0 serves an [AEWebViewView] as [target], mode 1 an [ObservableWebView]. */
class DeepLinkWebViewClient(val target: Any?, val mode: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest):
            Boolean {

        // Mode 0 returns the handler result: true cancels the WebView load because a handler took
        // the URL, and false lets the WebView load it.
        return when (mode) {
            0 -> handleDeepLink(request.url.toString())
            else -> {
                // In any other mode the URL never loads inside the WebView: it goes to whatever
                // activity handles ACTION_VIEW, and true is returned even when none is found.
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                try {
                    (target as ObservableWebView).context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this URL; the load stays cancelled.
                }
                true
            }
        }
    }

    /**
     * The platform calls this String overload where the request overload is not used; only mode 1
     * overrides it, and every other mode defers to the base class.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (mode) {
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                (target as ObservableWebView).context.startActivity(intent)
                true
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    fun handleDeepLink(url: String): Boolean {

        val aeWebViewView = target as AEWebViewView
        val model = aeWebViewView.model as AEWebView

        model.deepLinkHandlers?.let {
            for (handler in it) {
                if (url.matches(Regex(handler.urlPattern))) {

                    // When the handler has a title, a pair of that title and the URL is added to
                    // the action before the action is handled.
                    handler.title?.let { title ->
                        AppUtils.addKeyValuePairs(handler.action, KeyValuePair(title, url))
                    }

                    aeWebViewView.handleAction(handler.action)

                    return true
                }
            }
        }
        return false
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        when (mode) {
            0 -> {
                // In mode 0 a URL taken by a handler is kept out of the base history update, and a
                // null URL skips the base call as well.
                if (url != null && handleDeepLink(url).not()) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                }
            }
            else -> super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        when (mode) {
            1 -> {
                super.onPageCommitVisible(view, url)
                val observableWebView = target as ObservableWebView
                // The flag turns true at the first visible commit after onPageStarted cleared it;
                // the check skips rewriting a flag that is already true.
                if(!observableWebView.pageLoaded){
                    observableWebView.pageLoaded = true
                }
            }
            else -> super.onPageCommitVisible(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (mode) {
            1 -> {
                // Cleared at each page start, so the flag stays false until onPageCommitVisible
                // fires for the new page.
                super.onPageStarted(view, url, favicon)
                (target as ObservableWebView).pageLoaded = false
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }


}
