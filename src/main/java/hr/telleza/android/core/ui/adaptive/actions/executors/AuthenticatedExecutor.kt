package hr.telleza.android.core.ui.adaptive.actions.executors

import androidx.appcompat.app.AppCompatActivity
import application.coreApplication
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.actions.showBiometricDialog
import hr.telleza.android.core.ui.adaptive.actions.showPinDialog
import hr.telleza.android.kommons.stub.DataObject

/**
 * <p>Presents the dialog for additional app authentication.</p>
 *
 * <p>Either shows the biometric prompt or the pin dialog.</p>
 *
 * <p>Both modes take 2 parameters:</p>
 * <ul>
 *     <li>a deferred action</li>
 *     <li>a callback</li>
 * </ul>
 *
 */
class AuthenticatedExecutor(
    private val activity: AppCompatActivity,
    private val deferred: () -> Unit,
    private val callback: (DataObject, String?) -> Unit
) {
    /**
     * Nothing is shown when the app is not authenticated, so neither deferred nor callback ever
     * runs in that case.
     */
    init {
        val app = activity.coreApplication
        if (app.isAuthenticated()) {
            if (app.cryptoConfig.isEnabled) {
                // With crypto enabled the biometric prompt comes first and the PIN dialog is
                // passed in as its fallback.
                showBiometricDialog(activity, deferred, { showPinDialog() }, callback)
            } else {
                showPinDialog()
            }
        }
    }

    /**
     * Adapts the callback to the shared contract by always passing null as its second argument.
     */
    private fun showPinDialog() {
        showPinDialog(
            activity,
            deferred,
            null,
            true,
            activity.resources.getBoolean(R.bool.should_scramble_authentication_dialog_keyboard),
            null
        ) { callback(it, null) }
    }
}
