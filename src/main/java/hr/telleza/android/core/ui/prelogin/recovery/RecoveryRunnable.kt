/*
 * Casts the fragment by action, so callers must pair 0 with a RecoveryDoneFragment and any other
 * value with a RecoverySMSFragment, or the cast throws ClassCastException. The work runs later,
 * when the posted Runnable executes, not when it is created.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import androidx.fragment.app.FragmentActivity
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.extensions.showKeyboard
import hr.telleza.android.core.ui.utils.DialogUtils

/**
 * Work posted by the recovery screens: action 0 shows the biometrics-blocked info dialog
 * for [RecoveryDoneFragment], any other action focuses the SMS key input and shows the keyboard.
 */
class RecoveryRunnable(private val fragment: BaseNavigationFragment<*, *>, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // This cast also smart-casts fragment for the block below.
                fragment as RecoveryDoneFragment
                fragment.requireActivity().run {
                    // Passes null for the second button, and hands the fragment to
                    // BiometricsDismissAction for the dismiss handling.
                    DialogUtils.showAlertDialogByResId(
                        this,
                        R.string.common__title_info,
                        R.string.common__lbl_biometrics_blocked,
                        R.string.common__btn_close,
                        null,
                        BiometricsDismissAction(fragment)
                    )
                }
            }
            else -> {
                fragment as RecoverySMSFragment
                // Read as nullable rather than via requireActivity, since the fragment may be
                // detached by the time the posted work runs.
                val activity: FragmentActivity? = fragment.activity
                with(fragment.binding.usernameInput) {
                    requestFocus()
                    // Focus is still requested when the activity is gone; only the keyboard is
                    // skipped.
                    if (activity != null) {
                        activity.showKeyboard()
                    }
                }
            }
        }
    }

}
