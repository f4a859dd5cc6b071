/*
 * Shows the lockout dialog on the main thread for codes -170, -125 and -103; null and every other
 * code are ignored.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowPinDialogBiometricError(
  private val dialog: AppCompatActivity,
) : (Int?) -> Unit {
  override fun invoke(errorCode: Int?) {
    errorCode?.let { biometricError ->
      when (biometricError) {
        -170, -125, -103 -> {
          // A new scope is needed because the lockout call suspends and invoke does not.
          CoroutineScope(Dispatchers.Main).launch {
            ShowBiometricLockoutCallback(dialog, biometricError).invoke()
          }
        }

        else -> null
      }
    }
  }
}
