/*
 * Creates a progress dialog for the given activity through ProgressDialogFactory and returns it to
 * the caller.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.card.ProgressDialogFactory

internal class ShowBiometricDialogProgress(
  private val dialog: AppCompatActivity,
) {
  operator fun invoke(): Dialog {
    return ProgressDialogFactory.create(dialog)
  }
}
