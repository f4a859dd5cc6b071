package hr.telleza.android.ae.core.actions

import app.adaptive.ScreenManagerActivity
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AEScreenManager

/**
 * Opens a screen from params alone; no navigate action exists here, so null is passed.
 */
private class OpenSignedScreenCallback(
    private val executor: ScreenManagerActivity,
    private val params: KeyValueList,
) : (AEScreenManager) -> Unit {

    override fun invoke(manager: AEScreenManager) {
        executor.openScreen(manager, params, null)
    }
}
