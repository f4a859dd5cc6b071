package listeners

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import hr.telleza.android.core.ui.gpay.ActivateGpayCardViewModel

/**
 * Takes Google Pay's answer to the active wallet id for the card activation: with a wallet the
 * device id is asked next and both go to the view model; without one the view model asks for a
 * wallet to be created; any other failure is shown as its message.
 */
// kind tells the answers of Google Pay's tasks apart; the wallet id of the card activation is 2.
class FragmentResultHandler(private val viewModel: ActivateGpayCardViewModel, kind: Int) :
    OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        val walletId = task.result.takeIf { task.isSuccessful }
        when {
            walletId != null -> viewModel.tapAndPayClient.stableHardwareId
                .addOnCompleteListener { viewModel.onDeviceIdResult(walletId, it) }
            (task.exception as? ApiException)?.statusCode == TapAndPayClient.NO_ACTIVE_WALLET ->
                viewModel.walletStatus.value = Unit
            else -> viewModel.errorMessage.value = task.exception?.message ?: "Error"
        }
    }
}
