package hr.telleza.android.core.ui.adaptive.actions.executors

import androidx.appcompat.app.AppCompatActivity
import app.errors.CallResult
import app.errors.Error
import app.errors.Result
import app.errors.Success
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.actions.AuthenticationDialogs
import hr.telleza.android.kommons.stub.DataObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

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
    private val deferred: () -> Deferred<CallResult>,
    private val callback: (DataObject, String?) -> Unit
) {
    /**
     * Nothing is shown when the app is not authenticated, so neither deferred nor callback ever
     * runs in that case.
     */
    init {
        val app = CoreUiApplication.getInstance(activity)
        if (app.isAuthenticated()) {
            if (app.cryptoConfig.isBiometricsLoginEnabled) {
                // With biometrics enabled the biometric prompt comes first and the PIN dialog is
                // passed in as its fallback.
                AuthenticationDialogs.showBiometricDialog(activity, ::resultJob, { showPinDialog() }) { _, result ->
                    (result as? DataObject)?.let { callback(it, null) }
                }
            } else {
                showPinDialog()
            }
        }
    }

    /**
     * Adapts the callback to the shared contract by always passing null as its second argument.
     */
    private fun showPinDialog() {
        AuthenticationDialogs.showPinDialog(
            activity,
            ::resultJob,
            null,
            true,
            activity.resources.getBoolean(R.bool.should_scramble_authentication_dialog_keyboard),
            null
        ) { callback(it as DataObject, null) }
    }

    // The call's outcome in the form both dialogs read: its payload or its error.
    private fun resultJob(): Deferred<Result> = CoroutineScope(Dispatchers.IO).async {
        val result = deferred().await()
        result.error?.let { Error(it) } ?: Success(result.payload)
    }
}
