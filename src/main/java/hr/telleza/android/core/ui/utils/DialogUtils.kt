/*
 * Builds and shows alert dialogs through one shared application helper, and shows a token login
 * dialog. Every alert path ends in createAlertDialog: showAlertDialogByResId resolves string
 * resources, showAlertDialogWithImage forwards its texts, and the named dialogs (biometric,
 * logout, standalone info) pick fixed resources and actions. showAlertDialog reads a boolean
 * resource to decide whether the primary and secondary texts and actions are passed in swapped
 * order. createAlertDialog overwrites the builder and binding on the application's
 * alertDialogHelper on each call, so that helper always holds the most recently built dialog.
 */
package hr.telleza.android.core.ui.utils

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.result.ResultSuccess
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.gpay.ActivateGpayCardActivity
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.prelogin.dialogs.LoginDialog
import hr.telleza.android.ui.erste.prelogin.PreloginActivity
import hr.telleza.services.ae.core.android.model.ImageInfo

object DialogUtils {

    /**
     * Returns the dialog that createAlertDialog has already shown, and passes dismissCallback and
     * cancelable through unchanged in both orders.
     */
    fun showAlertDialog(
        activity: Activity,
        title: String?,
        message: String?,
        primaryButtonText: String?,
        secondaryButtonText: String?,
        primaryButtonAction: (() -> Unit)? = null,
        secondaryButtonAction: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
        cancelable: Boolean = false,
    ): AlertDialog {
        // Some flavours show the buttons in swapped positions
        val switchButtons = activity.resources.getBoolean(R.bool.alert_dialog_switch_buttons)
        return if (!switchButtons) {
            createAlertDialog(
                activity,
                title,
                message,
                primaryButtonText,
                secondaryButtonText,
                primaryButtonAction,
                secondaryButtonAction,
                dismissCallback,
                cancelable
            )
        } else {
            // With the flag set, the secondary text and action go to the positive slot and the
            // primary ones to the negative slot. If only a primary text is given, the positive
            // slot gets null and the primary text becomes the negative button, which still runs
            // the primary action.
            createAlertDialog(
                activity,
                title,
                message,
                secondaryButtonText,
                primaryButtonText,
                secondaryButtonAction,
                primaryButtonAction,
                dismissCallback,
                cancelable
            )
        }
    }

    /**
     * A null secondaryButtonTextResId gives a null secondary text, so no negative button is added
     * unless the swap moves the primary text there. No dismiss callback is passed, and cancelable
     * defaults to true here, unlike showAlertDialog.
     */
    fun showAlertDialogByResId(
        activity: Activity,
        titleResId: Int,
        messageResId: Int,
        primaryButtonTextResId: Int,
        secondaryButtonTextResId: Int? = null,
        primaryButtonAction: (() -> Unit)? = null,
        secondaryButtonAction: (() -> Unit)? = null,
        cancelable: Boolean = true,
    ) {
        showAlertDialog(
            activity = activity,
            title = activity.getString(titleResId),
            message = activity.getString(messageResId),
            primaryButtonText = activity.getString(primaryButtonTextResId),
            secondaryButtonText = secondaryButtonTextResId?.let { activity.getString(it) },
            primaryButtonAction = primaryButtonAction,
            secondaryButtonAction = secondaryButtonAction,
            cancelable = cancelable
        )
    }

    /**
     * Forwards the texts, actions and cancelable flag to showAlertDialog without a dismiss
     * callback.
     */
    fun showAlertDialogWithImage(
        activity: Activity,
        title: String?,
        message: String?,
        primaryButtonText: String?,
        secondaryButtonText: String? = null,
        imageInfo: ImageInfo?,
        primaryButtonAction: (() -> Unit)? = null,
        secondaryButtonAction: (() -> Unit)? = null,
        cancelable: Boolean = true,
    ) {
        showAlertDialog(
            activity = activity,
            title = title,
            message = message,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            primaryButtonAction = primaryButtonAction,
            secondaryButtonAction = secondaryButtonAction,
            cancelable = cancelable
        )
    }

    /**
     * The Close button has no action, so pressing it only closes the dialog.
     */
    fun showBiometricDisabledDialog(activity: Activity, onPositiveCallback: () -> Unit) {
        showAlertDialogByResId(
            activity,
            R.string.prelogin__title_biometric_disabled,
            R.string.prelogin__lbl_biometric_disabled_msg,
            R.string.prelogin__btn_biometrics_enable,
            R.string.common__btn_close,
            primaryButtonAction = onPositiveCallback
        )
    }

    /**
     * Picks one of three single-button dialogs by errorCode. Codes -170 and -125 share the
     * change-PIN logout texts, and -103 uses the removed-biometrics texts; both navigate to login
     * on the button. Any other code, for example 0, shows the suspended texts with a Close button
     * that runs nothing.
     */
    fun showBiometricLockoutDialog(activity: Activity, errorCode: Int) {
        when (errorCode) {
            -170, -125 -> {
                showAlertDialogByResId(
                    activity = activity,
                    titleResId = R.string.settings__title_change_pin_logout_dialog,
                    messageResId = R.string.settings__lbl_change_pin_logout_dialog_msg,
                    primaryButtonTextResId = R.string.settings__title_change_pin_logout_dialog,
                    primaryButtonAction = { CoreUiApplication.getInstance(activity).navigateToLogin(activity) }
                )
            }

            -103 -> {
                showAlertDialogByResId(
                    activity = activity,
                    titleResId = R.string.enter_pin__title_biometrics_removed,
                    messageResId = R.string.enter_pin__lbl_biometrics_removed_msg,
                    primaryButtonTextResId = R.string.enter_pin__btn_use_pin,
                    primaryButtonAction = { CoreUiApplication.getInstance(activity).navigateToLogin(activity) }
                )
            }

            else -> {
                showAlertDialogByResId(
                    activity = activity,
                    titleResId = R.string.enter_pin__title_biometrics_suspended,
                    messageResId = R.string.enter_pin__lbl_biometrics_suspended_msg,
                    primaryButtonTextResId = R.string.common__btn_close
                )
            }
        }
    }

    /**
     * Cancel has no action; only the confirm button navigates to login through the application
     * instance.
     */
    fun showLogoutDialog(activity: FragmentActivity) {
        showAlertDialogByResId(
            activity = activity,
            titleResId = R.string.more__lbl_logout_dialog_title,
            messageResId = R.string.more__lbl_logout_dialog_message,
            primaryButtonTextResId = R.string.more__lbl_logout_dialog_confirm,
            secondaryButtonTextResId = R.string.more__lbl_logout_dialog_cancel,
            primaryButtonAction = { CoreUiApplication.getInstance(activity).navigateToLogin(activity) }
        )
    }

    /**
     * Contact us calls activity.showContactUs, while Close only closes the dialog.
     */
    fun showMBankingStandaloneDialog(activity: PreloginActivity) {
        showAlertDialogByResId(
            activity = activity,
            titleResId = R.string.common__title_info,
            messageResId = R.string.prelogin__lbl_mtoken_not_available,
            primaryButtonTextResId = R.string.common__btn_contact_us,
            secondaryButtonTextResId = R.string.common__btn_close,
            primaryButtonAction = { activity.showContactUs() },
        )
    }

    /**
     * Same layout as the dialog above, with the other message resource.
     */
    fun showMTokenStandaloneDialog(activity: PreloginActivity) {
        showAlertDialogByResId(
            activity = activity,
            titleResId = R.string.common__title_info,
            messageResId = R.string.prelogin__lbl_mbanking_not_available,
            primaryButtonTextResId = R.string.common__btn_contact_us,
            secondaryButtonTextResId = R.string.common__btn_close,
            primaryButtonAction = { activity.showContactUs() }
        )
    }

    /**
     * Inflates the layout with the activity's inflater and shows the dialog before returning it,
     * so it needs an activity that can still show windows.
     */
    fun createAlertDialog(
        activity: Activity,
        title: String?,
        message: String?,
        primaryButtonText: String?,
        secondaryButtonText: String?,
        primaryButtonAction: (() -> Unit)?,
        secondaryButtonAction: (() -> Unit)?,
        dismissCallback: (() -> Unit)?,
        cancelable: Boolean
    ): AlertDialog {
        // The helper is reached through the application and its builder and binding are replaced
        // here, so any code reading them later sees this latest dialog.
        val dialogHelper = CoreUiApplication.getInstance(activity).alertDialogHelper
        // The ContextThemeWrapper applies the alert dialog style to everything the builder
        // creates.
        dialogHelper.builder = AlertDialog.Builder(
            ContextThemeWrapper(
                activity,
                R.style.CoreUITheme_AlertDialog
            )
        )
        // Back presses and outside touches never cancel the dialog; the cancelable parameter only
        // decides whether the negative button calls cancel().
        dialogHelper.builder.setCancelable(false)
        // Inflated with a null parent and without attaching, because the view is handed to the
        // builder instead.
        dialogHelper.binding = DataBindingUtil.inflate(
            activity.layoutInflater,
            R.layout.dialog_alert,
            null,
            false,
            DataBindingUtil.getDefaultComponent()
        )
        dialogHelper.builder.setView(dialogHelper.binding.root)
        // Runs once the content view has been attached and laid out
        dialogHelper.binding.root.post { dialogHelper.adjustContentView() }
        // The title goes to the builder's own title area, while the message is written into the
        // layout's titleText view.
        dialogHelper.builder.setTitle(title)
        dialogHelper.binding.titleText.text = message

        // Wrapping the nullable action gives the positive button a listener in every case; a null
        // action makes a click just close the dialog.
        val primaryCallback: () -> Unit = { primaryButtonAction?.invoke() }
        dialogHelper.builder.setPositiveButton(primaryButtonText) { _, _ -> primaryCallback() }
        // With no secondary text there is no negative button, so the secondary action can never
        // run.
        if (secondaryButtonText != null) {
            // With cancelable true, the dialog is cancelled before the secondary action runs;
            // otherwise the action runs and the button's default handling closes the dialog.
            dialogHelper.builder.setNegativeButton(secondaryButtonText) { dialog, _ ->
                if (cancelable) dialog.cancel()
                secondaryButtonAction?.invoke()
            }
        }
        // Runs dismissCallback whenever the dialog closes, including after either button click.
        dialogHelper.builder.setOnDismissListener { dismissCallback?.invoke() }

        // The dialog is created and shown before it is returned, so callers receive a visible
        // dialog that they may dismiss.
        val dialog = dialogHelper.builder.create()
        dialog.show()
        return dialog
    }

    /**
     * Shows a LoginDialog in token mode through the activity's support fragment manager, handing
     * progress over as its pendingDialog.
     */
    fun showLoginDialog(
        activity: ActivateGpayCardActivity,
        progress: Dialog,
        loginCallback: () -> Unit
    ) {
        if (activity is AppCompatActivity) {
            val loginDialog = LoginDialog().apply {
                loginType = LoginType.token
                pendingDialog = progress
                // loginCallback runs once the login succeeded.
                onDismissListener = { if (it is ResultSuccess) loginCallback() }
            }
            loginDialog.showDialog(activity.supportFragmentManager)
        }
    }
}
