/*
 * Dialog click listener for EnterUserIdFragment: every click clears the view model's
 * forgotTimerTick, and kind 0 also opens the public contacts screen.
 */
package app.recovery.ui

import android.content.DialogInterface
import hr.telleza.android.core.ui.base.BaseDataBindingActivity
import hr.telleza.android.core.ui.prelogin.recovery.EnterUserIdFragment

class UserIdDialogClickListener(val fragment: EnterUserIdFragment, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(v: DialogInterface?,
                         which: Int) {
        when (kind) {
            0 -> {
                // The safe cast skips opening the screen when the host is not a
                // BaseDataBindingActivity or is absent.
                fragment.viewModel.forgotTimerTick.value = null
                (fragment.activity as? BaseDataBindingActivity<*>)?.startPublicScreen("common/contacts")
            }
            1 -> {
                fragment.viewModel.forgotTimerTick.value = null
            }
            else -> {
                fragment.viewModel.forgotTimerTick.value = null
            }
        }
    }

}
