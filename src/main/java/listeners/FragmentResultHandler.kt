package listeners

import android.view.View
import app.binding2.ToolbarActionsBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import hr.telleza.android.core.ui.gpay.ActivateGpayCardViewModel
import hr.telleza.android.core.ui.gpay.ManageGpayCardActivity

/**
 * Takes Google Pay's answers for the card screens; kind tells them apart.
 * 2: the active wallet id for the card activation (ActivateGpayCardViewModel). With a wallet the
 * device id is asked next and both go to the view model; without one the view model asks for a
 * wallet to be created; any other failure is shown as its message.
 * 3: the status of the card's token (ManageGpayCardActivity): making the card the default is
 * offered only while it is not the default already; a card Google Pay doesn't hold offers neither
 * action.
 */
class FragmentResultHandler<T>(private val owner: Any, private val kind: Int) : OnCompleteListener<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<T>) {
        if (kind == 2) onWalletId(owner as ActivateGpayCardViewModel, task as Task<String>)
        else onTokenStatus(owner as ManageGpayCardActivity, task as Task<TokenStatus>)
    }

    private fun onWalletId(viewModel: ActivateGpayCardViewModel, task: Task<String>) {
        val walletId = if (task.isSuccessful) task.result else null
        when {
            walletId != null -> viewModel.tapAndPayClient.stableHardwareId
                .addOnCompleteListener { viewModel.onDeviceIdResult(walletId, it) }
            (task.exception as? ApiException)?.statusCode == TapAndPayClient.NO_ACTIVE_WALLET ->
                viewModel.walletStatus.value = Unit
            else -> viewModel.errorMessage.value = task.exception?.message ?: "Error"
        }
    }

    private fun onTokenStatus(activity: ManageGpayCardActivity, task: Task<TokenStatus>) {
        val buttons = activity.binding as ToolbarActionsBinding
        val status = if (task.isSuccessful) task.result else null
        buttons.primaryButton.visibility = if (status != null && !status.isSelected) View.VISIBLE else View.GONE
        buttons.secondaryButton.visibility = if (status != null) View.VISIBLE else View.GONE
    }
}
