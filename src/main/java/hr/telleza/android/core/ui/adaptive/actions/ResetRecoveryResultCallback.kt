/*
 * Reacts to the result of a recovery-code reset request. An OK result shows a success snackbar,
 * then handles any action returned in "extra_action". Every other request code or result code is
 * ignored.
 */
package hr.telleza.android.core.ui.adaptive.actions

import app.adaptive.ScreenManagerActivity
import android.app.Activity.RESULT_OK
import android.content.Intent
import app.binding.card.CacheDirs
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ActionAbstract

class ResetRecoveryResultCallback(private val activity: ScreenManagerActivity) : (Int, Int, Intent?) -> Unit{

    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode != 3513) {
            return
        }
        when (resultCode) {
            RESULT_OK -> {
                // Null if no intent came back or it carries no parcelable action.
                val action = data?.getParcelableExtra<ActionAbstract>("extra_action")
                activity.getString(R.string.settings__lbl_reset_recovery_code_success_msg).apply {
                    CacheDirs.makeSnackbar(
                        activity,
                        this,
                        R.drawable.ic_toast_checked,
                        R.color.snackbarOKColor

                    ).show()
                }
                // The optional follow-up is dispatched only after the success message is shown.
                action?.let {
                    activity.handleAction(it)
                }
            }
        }
    }
}
