/*
 * Dispatches Play services task completions by mode, casting primary and secondary to what each
 * mode expects. Mode 0 marks a wallet view model as having a wallet, mode 1 hands off to
 * GPayHelper, and any other mode starts the in-app review flow. Mode 0 and the review branch do
 * nothing when the task failed.
 */
package app.adaptive.bindings

import android.app.Activity
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import hr.telleza.android.core.ui.gpay.GPayHelper
import app.tasks.LogicTask

class TaskListener(val mode: Int, val primary: Any?, val secondary: Any?) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            0 -> {
                val vm = primary as DigitalWalletViewModel
                val refId = secondary as String
                // isSuccessful is checked first because reading the result of a failed task
                // throws.
                if (task.isSuccessful && (task.result as TokenStatus).tokenState == 5) {
                    vm.walletId = refId
                    vm.hasWallet.set(true)
                }
            }
            1 -> {
                GPayHelper.onTokenTaskComplete(primary as GPayHelper, secondary as String, task)
            }
            else -> {
                val manager = primary as ReviewManager
                val activity = secondary as Activity
                if (task.isSuccessful) {
                    val flow = manager.launchReviewFlow(activity, task.result as ReviewInfo)
                    flow.addOnCompleteListener(LogicTask(1))
                }
            }
        }
    }
}
