/*
 * One click listener with two behaviours chosen by id. The target must be an AENotificationView
 * for id 0 and a ParallaxSearchView for any other id, or the cast throws ClassCastException.
 */
package app.elements

import android.view.View
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ui.erste.adaptive.elements.AENotificationView
import hr.telleza.android.ui.erste.adaptive.elements.ParallaxSearchView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AENotification

class ViewClickHandler(private val target: Any, private val id: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0: run the notification's action, otherwise: clear the search filter
        when (id) {
            0 -> {
                val aeInteractiveAbstractView = target as AENotificationView
                // The model must be an AENotification; a null action makes the click do nothing.
                val action: ActionAbstract? = (aeInteractiveAbstractView.model as AENotification).action
                action?.apply {
                    aeInteractiveAbstractView.screen.handleAction(action)
                }
            }
            else -> {
                val searchView = target as ParallaxSearchView
                val viewModel = searchView.viewModel
                // Sets activeState back to true, the value FocusChangeListener sets to false when
                // the view gains focus. An empty result then replaces the shown data, and the
                // filter flag is turned off.
                viewModel.activeState.value = true
                viewModel.onResult(KeyValueList())
                searchView.filterActive = false
            }
        }
    }
}
