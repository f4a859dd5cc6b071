/*
 * A WebView that tells onWebViewEndReachedListener when the user has reached the bottom of the
 * content. Two paths call submitAction: the pageLoaded observer, when a finished page already has
 * no room to scroll down, and onScrollChanged, when a scroll leaves no room below. Setup in init
 * turns off JavaScript, caching and file and content access.
 */
package hr.telleza.android.core.ui.widget.adaptive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import ui.segment.EndReachedListener
import kotlin.properties.Delegates

class ObservableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs, 0) {

    /**
     * Delegates.observable runs on every assignment, so each onPageFinished re-checks whether a
     * short page already fits.
     */
    var pageLoaded by Delegates.observable(false) { _, _, loaded ->
        if (loaded && !canScrollVertically(1)) {
            onWebViewEndReachedListener?.submitAction()
        }
    }

    /**
     * Set this before the page loads or scrolls, because events that arrive while it is null are
     * dropped.
     */
    var onWebViewEndReachedListener: EndReachedListener? = null

    init {
        setLayerType(View.LAYER_TYPE_NONE, null)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageLoaded = true
            }
        }

        val webSettings = settings
        webSettings.javaScriptEnabled = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowContentAccess = false
        webSettings.allowFileAccess = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = false
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        // This runs on every scroll event, so the listener can be called many times while the view
        // stays at the bottom.
        val atBottom = !canScrollVertically(1)
        if (atBottom) {
            onWebViewEndReachedListener?.submitAction()
        }
    }
}
