package hr.telleza.android.core.ui.adaptive.actions

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import ui.widget.HandlerHolder
import app.binding.card.ProgressDialogFactory

internal class ShowBiometricDialogProgress(
  private val dialog: AppCompatActivity,
) {
  operator fun invoke(): Dialog {
    // Reads the shared handler before the progress dialog is built.
    HandlerHolder.handler
    // The factory receives the activity; nothing here shows the dialog, so callers must.
    return ProgressDialogFactory.create(dialog)
  }
}
