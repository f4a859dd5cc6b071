/*
 * Reacts to the result of a PIN change request. On OK it shows a success snackbar, then handles an
 * optional follow-up action from the "extra_action" extra. On a cancel it shows a blocked-change
 * dialog only when the error code is 32. Other request codes and result codes are ignored.
 */
package hr.telleza.android.core.ui.adaptive.actions

import app.adaptive.ScreenManagerActivity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import app.binding.card.CacheDirs
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract

class PinChangeResultCallback(private val activity: ScreenManagerActivity) : (Int, Int, Intent?) -> Unit{

    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode != 3513) {
            return
        }
        when (resultCode) {
            RESULT_OK -> {
                // Null when data is null or no action was passed back, in which case only the
                // snackbar appears.
                val action = data?.getParcelableExtra<ActionAbstract>("extra_action")
                activity.getString(R.string.settings__lbl_change_pin_success_msg).apply {
                    CacheDirs.makeSnackbar(
                        activity,
                        this,
                        R.drawable.ic_toast_checked,
                        R.color.snackbarOKColor

                    ).show()
                }
                // The follow-up is handled after the snackbar has been shown.
                action?.let {
                    activity.handleAction(it)
                }
            }
            RESULT_CANCELED -> {
                // Defaults to 0 when the extra is absent, and is null only when data is null, so
                // neither case shows the dialog.
                val errorCode = data?.getIntExtra(
                    "extra_error_message",
                    0
                )
                // 32: PIN change is blocked
                if (errorCode != null && errorCode == 32){
                    // The dialog has a single OK button and no follow-up action.
                    DialogUtils.showAlertDialogByResId(
                        activity,
                        titleResId = R.string.settings__title_change_pin_blocked_pin_change,
                        messageResId = R.string.settings__lbl_change_pin_blocked_pin_change_msg,
                        primaryButtonTextResId = R.string.common__btn_ok
                    )
                }
            }
        }
    }
}
