/*
 * Shows a floating snackbar once its icon image has loaded, using the invoked ImageResult's
 * drawable as the icon. The message, color and optional button come from the ActionSnackbar. The
 * duration is read from resources, and the snackbar attaches to the activity's content view.
 */
package hr.telleza.android.core.ui.adaptive.actions

import action.SignExecutorAction
import app.adaptive.ScreenManagerActivity
import android.text.TextUtils
import android.view.View
import app.binding.text.TextBindingAdapter
import app.binding.card.CacheDirs
import dem2.droid.rs.erste.R
import app.di.ComponentProvider
import handlers.ActionHandler
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.ActionSnackbar
import app.image.ImageResult
import app.binding.list.ClickListener

/**
 * Needs the action to be an ActionSnackbar and signExecutorAction's adaptiveProvider to be a
 * ComponentProvider, or invoke throws.
 */
internal class SnackbarActionHandler(
    private val activity: ScreenManagerActivity,
    private val action: ActionAbstract?,
    private val signExecutorAction: SignExecutorAction,
    private val handler: ActionHandler,
) : (ImageResult) -> Unit {
    override fun invoke(icon: ImageResult) {
        val snackbarAction = action as ActionSnackbar
        activity.apply {
            // Converts the message into a Spanned, so formatted text is kept.
            val message = TextBindingAdapter.toSpanned(snackbarAction.message)
            val drawable = icon.drawable
            // Color resolution goes through the primary store. The !! on the content view throws
            // if it is not found.
            CacheDirs
                .makeFloatingSnackbar(
                    (signExecutorAction.adaptiveProvider as ComponentProvider)
                        .primaryStore
                        .resolveColor(snackbarAction.color),
                    resources.getInteger(R.integer.floating_snackbar_duration),
                    drawable,
                    findViewById<View>(android.R.id.content)!!,
                    message
                )
                .apply {
                    // With no nested action, the button view is left as the layout provides it.
                    snackbarAction.action?.also {
                        val label = it.label
                        val listener: () -> Unit = { handler.handleAction(it) }
                        // the action button is hidden when the action has no label
                        val actionView = layout.contentLayout.actionView
                        // An empty or null label clears the listener, hides the button and sets
                        // hasAction to false, so no tap can run the action.
                        if (TextUtils.isEmpty(label)) {
                            actionView.setOnClickListener(null)
                            actionView.visibility = View.GONE
                            hasAction = false
                        } else {
                            hasAction = true
                            // Clicks are routed through ClickListener, which also receives this
                            // snackbar, then reach the handler.
                            actionView.setOnClickListener(ClickListener(2, listener, this))
                            actionView.visibility = View.VISIBLE
                            actionView.text = label
                        }
                    }
                }
                .show()
        }
    }
}
