/*
 * Checks for an active Google Pay wallet when loaded. onLoad builds a TapAndPay client from the
 * screen's context and hands the active-wallet-id request to a WalletTaskListener, while hasWallet
 * starts out false.
 */
package app.adaptive.bindings

import androidx.databinding.ObservableBoolean
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEDigitalWallet
import hr.telleza.services.ae.core.ui.android.model.GooglePayWalletData
import app.binding.toggle.SingleLiveEvent
import app.adaptive.Screen
import app.wallet.WalletTaskListener

class DigitalWalletViewModel(screen: Screen, model: AEDigitalWallet) : AEAbstractViewModel(screen, model) {
    val screen: Screen = screen
    /**
     * Set only in onLoad, so reading it earlier throws.
     */
    lateinit var tapAndPayClient: TapAndPayClient
    @JvmField val primaryStore = SingleLiveEvent<GooglePayWalletData>()
    @JvmField val secondaryStore = SingleLiveEvent<GooglePayWalletData>()
    @JvmField val hasWallet = ObservableBoolean(false)
    /**
     * Cast at construction, so a model whose wallet data is of another type fails here.
     */
    @JvmField val walletData = model.digitalWalletData as GooglePayWalletData
    var walletId: String? = null

    override fun onLoad() {
        tapAndPayClient = TapAndPay.getClient(screen.requireContext())
        tapAndPayClient.getActiveWalletId().addOnCompleteListener(WalletTaskListener(this, 0))
    }
}
