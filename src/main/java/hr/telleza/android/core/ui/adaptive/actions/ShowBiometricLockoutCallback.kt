/*
 * Shows the biometric lockout dialog on the stored activity, passing along the integer it was
 * built with.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.app.Activity
import hr.telleza.android.core.ui.utils.DialogUtils.showBiometricLockoutDialog

internal class ShowBiometricLockoutCallback(
  private val activity: Activity,
  private val integer: Int,
) {
  suspend operator fun invoke() {
    showBiometricLockoutDialog(activity, integer)
  }
}
