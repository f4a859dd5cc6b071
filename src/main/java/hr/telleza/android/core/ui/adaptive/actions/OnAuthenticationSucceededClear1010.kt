/*
 * Clears the app session, then shows the token dialog on the given activity with the value 1010,
 * in that order.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.core.ui.CoreUiApplication

internal class OnAuthenticationSucceededClear1010(
  private val app: CoreUiApplication,
  private val dialog: AppCompatActivity,
) {
  suspend operator fun invoke() {
    app.clearSession()
    app.showTokenDialog(dialog, 1010)
  }
}
