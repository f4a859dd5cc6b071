/*
 * Runs a deferred UI action on an activation fragment, chosen by an integer action type. Type 0
 * shows the biometrics-blocked dialog, whose close button runs BiometricsResetAction. Type 1 shows
 * the biometrics-suspended dialog with only a close button. Any other value focuses the
 * identification code input and opens the keyboard. As a Runnable, it can be posted and run later.
 */
package hr.telleza.android.core.ui.prelogin.activation

import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.extensions.showKeyboard
import hr.telleza.android.core.ui.utils.DialogUtils
import app.binding2.PreloginFormBinding

private const val TAG_DEVICE_PIN_BLOCKED = 0
private const val TAG_BIOMETRICS_SUSPENDED = 1

class FragmentActionRunnable(
    val fragment: BaseNavigationFragment<*, *>,
    val actionType: Int
) : Runnable {

    override fun run() {
        when (actionType) {
            TAG_DEVICE_PIN_BLOCKED -> {
                (fragment as NewActivationDoneFragment).apply {
                    DialogUtils.showAlertDialogByResId(requireActivity(),
                        titleResId = R.string.common__title_info,
                        messageResId = R.string.common__lbl_biometrics_blocked,
                        primaryButtonTextResId = R.string.common__btn_close,
                        primaryButtonAction = BiometricsResetAction(this))
                }
            }
            TAG_BIOMETRICS_SUSPENDED -> {
                (fragment as NewActivationDoneFragment).apply {
                    DialogUtils.showAlertDialogByResId(requireActivity(),
                        titleResId = R.string.settings__title_manage_biometrics_biometrics_suspended,
                        messageResId = R.string.settings__lbl_manage_biometrics_biometrics_suspended_msg,
                        primaryButtonTextResId = R.string.common__btn_close)
                }
            }
            else -> {
                (fragment as NewActivationIdentificationCodeFragment).apply {
                    // The activity is null once the fragment is detached; in that case the field
                    // still gets focus, but no keyboard is shown.
                    val hostActivity = activity
                    val formBinding = (binding as PreloginFormBinding)
                    formBinding.inputField.requestFocus()
                    hostActivity?.showKeyboard()
                }
            }
        }
    }

}
