/*
 * Turns a location-picker result into the selector's follow-up action. The returned location id is
 * paired with selectKey, added to selectAction, and that action is handed to the handler.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.app.Activity.RESULT_OK
import android.content.Intent
import handlers.ActionHandler
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ActionLocationSelector
import app.action.AppUtils

internal class LocationSelectedCallback(
    private val handler: ActionHandler,
    private val action: ActionAbstract
) : (Int, Int, Intent?) -> Unit {

    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 3567 with RESULT_OK goes on; cancels and other requests are dropped.
        if (requestCode != 3567) return
        if (resultCode != RESULT_OK) return

        // This is null when data or the extra is missing, and the pair is still built with it.
        val locationId = data?.getStringExtra("EXTRA_LOCATION_ID")
        val selectorAction = action as ActionLocationSelector
        val additionalAction = selectorAction.selectAction
        val additionalKvp = KeyValuePair(selectorAction.selectKey, locationId)
        // Runs before handleAction, so the pair is in place when the action is handled.
        AppUtils.addKeyValuePairs(additionalAction, additionalKvp)
        handler.handleAction(additionalAction)
    }
}
