package app.wallet

import app.adaptive.bindings.DigitalWalletViewModel
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the id of the device's active Google Pay wallet for the digital wallet element (mode 0).
 * When there is a wallet, the status of each of the card's tokens is asked for, and an active token
 * marks the card as present in the wallet, with that token as the one the manage screen opens.
 */
class WalletTaskListener(private val viewModel: DigitalWalletViewModel, val mode: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful || task.result == null) return
        val data = viewModel.walletData
        // token service provider codes expected by TapAndPayClient
        val provider = when (data.tokenProvider) {
            "tp/MASTERCARD" -> 3
            "tp/VISA" -> 4
            "tp/AMEX" -> 2
            else -> -1
        }
        data.tokenRefIds.forEach { refId ->
            viewModel.tapAndPayClient.getTokenStatus(provider, refId).addOnCompleteListener { status: Task<TokenStatus> ->
                if (status.isSuccessful && status.result?.tokenState == TapAndPayClient.TOKEN_STATE_ACTIVE) {
                    viewModel.walletId = refId
                    viewModel.hasWallet.set(true)
                }
            }
        }
    }
}
