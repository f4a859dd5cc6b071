/*
 * Asks for the PIN in a dialog before biometrics is turned on or off, as set by action.enable.
 * When the dialog is dismissed, the action's follow-up action, if there is one, goes to the
 * handler first. The setting is then written to shared preferences as "true" or "false" under each
 * key in action.keys. The same handler also serves as the dialog's pin manager.
 */
package hr.telleza.android.core.ui.adaptive.actions.executors

import app.adaptive.ScreenManagerActivity
import hr.telleza.android.core.ui.CoreUiApplication
import dem2.droid.rs.erste.R
import handlers.ActionHandler
import hr.telleza.android.core.ui.common.dialogs.BiometricsSetupPinDialog
import hr.telleza.services.ae.core.ui.android.model.ActionSetupBiometrics

class SetupBiometricsExecutor(
    private val adaptiveActivity: ScreenManagerActivity,
    private val handler: ActionHandler,
    private val action: ActionSetupBiometrics
) {
    fun execute() {
        val app = CoreUiApplication.getInstance(adaptiveActivity)
        val dialog =
            BiometricsSetupPinDialog(action.enable)
        dialog.title = adaptiveActivity.getString(R.string.enter_pin__lbl_enter_pin)
        // This runs on dismissal, so both the follow-up action and the stored setting happen only
        // once the dialog closes.
        dialog.onDismissCallback = {
            action.action?.let { handler.handleAction(it) }
            // Stores the biometrics setting under every key of the action
            for (key in action.keys) {
                val editor = app.getSharedPrefs().edit()
                editor.putString(key, action.enable.toString())
                editor.apply()
            }
        }
        dialog.pinManager = handler
        dialog.showDialog(adaptiveActivity.supportFragmentManager)
        dialog.keyboardShuffled =
            adaptiveActivity.resources.getBoolean(R.bool.should_scramble_biometrics_pin_keyboard)
    }
}
