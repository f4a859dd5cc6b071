/*
 * Dismisses the lazily held dialog; reading value creates it if not yet created.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.app.Dialog

internal class ShowBiometricDialogDismiss(
  private val dialogLazy: Lazy<Dialog>,
) {
  operator fun invoke() = dialogLazy.value.dismiss()
}
