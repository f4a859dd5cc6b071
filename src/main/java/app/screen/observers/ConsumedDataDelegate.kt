/*
 * A property delegate that acts on each assignment according to a numeric type set at
 * construction, casting owner and the new value to the matching classes. Type 0 reports loading on
 * an async group view. Type 1 passes a key-value list to the list adapter's listener. Type 2 runs
 * and clears a bottom navigation's pending action once the value becomes false. Any other type
 * submits the web view's end action when a loaded page can't scroll further down.
 */
package app.screen.observers

import app.adaptive.bindings.WebViewVm
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAsyncView
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter
import hr.telleza.android.core.ui.base.BaseScreenBottomNavigationFragment
import hr.telleza.android.core.ui.widget.adaptive.ObservableWebView
import java.io.Serializable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ConsumedDataDelegate(
    private val type: Int,
    initialValue: Serializable,
    private val owner: Any
) : ObservableProperty<Serializable>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Serializable,
        newValue: Serializable
    ) {
        when (type) {
            0 -> (owner as AEGroupAsyncView).reportLoading(
                newValue as Boolean
            )
            1 -> (owner as LEListAdapter).listener?.invoke(
                newValue as KeyValueList
            )
            2 -> if (!(newValue as Boolean)) {
                (owner as BaseScreenBottomNavigationFragment).also { bottomNavigation ->
                    val action = bottomNavigation.pendingAction ?: return
                    bottomNavigation.getVisibleFragment()?.handleAction(action)
                    bottomNavigation.pendingAction = null
                }
            }
            else -> (owner as ObservableWebView).also { webView ->
                val pageLoaded = newValue as Boolean
                if (pageLoaded && !webView.canScrollVertically(1)) {
                    (webView.onWebViewEndReachedListener as WebViewVm?)?.submitAction()
                }
            }
        }
    }
}
