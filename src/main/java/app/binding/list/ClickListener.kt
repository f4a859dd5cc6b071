/*
 * One click listener for several row and widget types: kind picks the branch, and target and data
 * are cast to the types that branch expects, so a mismatched pair throws ClassCastException on
 * click. Most branches forward an action to a screen or handler; the contact branch builds a tel,
 * web or mailto uri and opens it with an ACTION_VIEW intent.
 */
package app.binding.list

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.EventTracker
import app.adaptive.Screen
import handlers.ActionHandler
import app.virtualbranch.VirtualbranchListener
import hr.telleza.android.core.ui.virtualbranch.widget.ItemVirtualbranchButton
import hr.telleza.android.core.ui.widget.ParallaxSearchView
import hr.telleza.android.core.ui.widget.lbs.LBSDetailsView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.ui.android.model.POIContact
import ui.widget.AccessibleViewHolder

class ClickListener(private val kind: Int,
                    private val target: Any?,
                    private val data: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // swipe action of a SwipeViewHolder
            0 -> {
                (target as SwipeViewHolder).also {
                    it.actionHandler2.handleAction(data as ActionAbstract)
                    it.swipeBinding.swipeLayout?.setOpened(false, true)
                }
            }
            // action handled by a screen fragment
            1 -> {
                (target as ActionHandler).handleAction(data as ActionAbstract)
            }
            // listener callback, then result on the holder
            2 -> {
                val listener = target as () -> Unit
                val holder = data as AccessibleViewHolder
                // The callback runs before the snackbar is dismissed.
                listener.invoke()
                holder.dismiss()
            }
            // toggles a virtual branch button
            3 -> {
                (target as ItemVirtualbranchButton).run {
                    val listener = data as VirtualbranchListener
                    updateState(!selected)
                    // Called after updateState, so the listener reads selected after the toggle.
                    listener.onSelectedChanged(selected)
                }
            }
            // wrapped action handled by the screen
            4 -> {
                val screen = target as Screen
                val actionLogicWrapper = data as ActionLogicWrapper
                // Only the wrapped action reaches the screen; the wrapper itself goes no further.
                screen.handleAction(actionLogicWrapper.action)
            }
            // filter action of the core search view
            5 -> {
                (target as ParallaxSearchView).run {
                    // screen here resolves to the search view's own property, since this listener
                    // has none.
                    screen.handleAction(data as ActionAbstract)
                }
            }
            // contact entry of a point of interest
            6 -> {
                val contact = target as POIContact
                val detailsView = data as LBSDetailsView
                // A contact without a value is neither tracked nor opened.
                val str = contact.value ?: return
                // Tracked before the type is checked, so a value of an unknown type is tracked but
                // opens nothing.
                EventTracker.trackEvent(detailsView.styleHelper.eventTracker, "lbsPoiDetailService", contact.type, 0)
                when (contact.type) {
                    "tel" -> detailsView.lbsHandler?.also {
                        // Keeps only digits and plus signs: "+1 (23) 45-6" becomes "tel:+123456".
                        openUri(detailsView, "tel:${str.replace("[^0-9+]".toRegex(), "")}")
                    }
                    "web" -> detailsView.lbsHandler?.also {
                        val webURI = if (str.startsWith("http://") || str.startsWith("https://")) {
                            str
                        } else {
                            "https://${str}"
                        }
                        openUri(detailsView, webURI)
                    }
                    "email" -> detailsView.lbsHandler?.also {
                        openUri(detailsView, "mailto:${str}")
                    }
                }
            }
            // filter action of the themed search view
            else -> {
                (target as hr.telleza.android.ui.erste.adaptive.elements.ParallaxSearchView).run {
                    // Same as kind 5, but for the themed ParallaxSearchView.
                    screen.handleAction(data as ActionAbstract)
                }
            }
        }
    }

    // Opens the uri with the app that handles it.
    private fun openUri(view: View, uri: String) =
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}
