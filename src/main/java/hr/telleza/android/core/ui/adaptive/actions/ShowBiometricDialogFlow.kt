/*
 * Unlocks the token with biometric re-enabling and routes the outcome. On error, a -190 status
 * goes to the app's error handling, and biometric error codes go to onError. On success, the
 * unlock job and onSuccess go to the shared success handling. The dialog in dialogLazy is the
 * cancel callback for unlockToken and is dismissed on the main thread after either branch.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import app.errors.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
internal class ShowBiometricDialogFlow(
  private val app: CoreUiApplication,
  private val dialog: AppCompatActivity,
  private val onSuccess: (SMAPClientException?, Any?) -> Unit,
  private val dialogLazy: Lazy<Dialog>,
  private val onError: Function1<Int, Unit>,
  private val unlock: () -> Any,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val result = TokenUtils.unlockToken(
      app,
      reenable = true,
      scope = scope,
      onCancelBiometric = ShowBiometricDialogShow(dialogLazy),
    )
    with(result.error) {
      if (this != null) {
        // This check and the biometric check below are independent, so one status can reach both.
        if (statusCode == -190) {
          app.utils.handleError(dialog, this, null)
        }
        val callback = ShowBiometricDialogCallback(onError)
        // Other non-biometric errors get no callback here, only the dismissal below.
        if (TokenUtils.isBiometricError(statusCode)) {
          callback(statusCode)
        }
      } else {
        // The cast only changes the static type; the job awaits unlock's own Deferred on
        // Dispatchers.IO.
        AuthenticationDialogs.onAuthenticationSucceeded(
          app = app,
          context = dialog,
          actionJob = ShowBiometricDialogUnlockJob(unlock) as () -> Deferred<Result>,
          response = onSuccess,
        )
      }
    }
    // Uses a fresh Main scope, so invoke does not wait for dismissal, and reading value creates
    // the dialog if it was never shown.
    CoroutineScope(Dispatchers.Main).launch {
      ShowBiometricDialogDismiss(dialogLazy)()
    }
  }
}
