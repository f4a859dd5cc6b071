/*
 * Shows the lazily held dialog, creating it on first access, as a plain () -> Unit.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.app.Dialog

internal class ShowBiometricDialogShow(
  private val dialogLazy: Lazy<Dialog>,
) : () -> Unit {
  override fun invoke() = dialogLazy.value.show()
}
