package dialogs

import android.app.Activity
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.utils.DialogUtils

/**
 * Shows why activation failed, the message the activation view model keeps, with one button that
 * closes the dialog and then runs onClose.
 */
fun Activity.showActivationError(message: Any?, onClose: () -> Unit) {
    DialogUtils.showAlertDialog(this, null, message?.toString(), getString(R.string.common__btn_close), null, onClose)
}
