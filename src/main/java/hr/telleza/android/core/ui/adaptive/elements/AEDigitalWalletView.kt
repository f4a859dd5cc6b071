/*
 * Shows a digital wallet element on an adaptive screen and turns two view-model events into
 * activity launches. The view model is looked up lazily through Koin, with the screen and model as
 * parameters. The layout is inflated as a SingleFieldBinding when the element is built. After
 * bind, each primaryStore emission opens ActivateGpayCardActivity with the emitted data, and each
 * secondaryStore emission opens ManageGpayCardActivity with the wallet id and token provider.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.ComponentCallbacks
import android.content.Intent
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.adaptive.bindings.DigitalWalletViewModel
import app.binding2.SingleFieldBinding
import app.support.KoinContext
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.core.ui.gpay.ActivateGpayCardActivity
import hr.telleza.android.core.ui.gpay.ManageGpayCardActivity
import hr.telleza.services.ae.core.ui.android.model.AEDigitalWallet

class AEDigitalWalletView(
    screen: Screen,
    model: AEDigitalWallet
) : AEAbstractView<AEDigitalWallet, DigitalWalletViewModel>(screen, model) {

    // Resolved from the screen's own Koin scope when it has one, otherwise from the global root scope
    private val walletViewModel: DigitalWalletViewModel by run {
        // This is a lambda, so parametersOf is only built when scope.get runs on first access, not
        // at construction.
        val parameters = { parametersOf(screen, model) }
        // Only a screen that is a ComponentCallbacks can give its own scope; the scope is fetched
        // now, but the instance is created later.
        if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(DigitalWalletViewModel::class, null, parameters) as DigitalWalletViewModel
            }
        } else {
            // error throws IllegalStateException at construction when KoinContext has no Koin
            // instance.
            val koin = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(DigitalWalletViewModel::class, null, parameters) as DigitalWalletViewModel
            }
        }
    }
    private val binding = inflateBinding(R.layout.element_ae_digital_wallet) as SingleFieldBinding

    /**
     * Both accessors return the same lazy instance, so whichever is read first triggers the Koin
     * lookup.
     */
    override val viewModel get() = walletViewModel
    override fun getElementViewModel() = walletViewModel
    override fun getBinding(): ViewDataBinding = binding

    override fun bind() {
        super.bind()

        // Nothing opens when getActivity returns null, and the emitted value is not kept for a
        // later retry.
        walletViewModel.primaryStore.observeScreen(screen) { digitalWallerData ->
            screen.getActivity()?.let { activity ->
                val context = screen.requireContext()
                // The activity reads the data from the extra named after its property.
                activity.startActivity(
                    Intent(context, ActivateGpayCardActivity::class.java).putExtra("digitalWalletData", digitalWallerData)
                )
            }
        }

        // The wallet id is read from the view model when the event fires, not from the emission; a
        // null walletId drops the event.
        walletViewModel.secondaryStore.observeScreen(screen) { googlePayWalletData ->
            walletViewModel.walletId?.let { walletId ->
                screen.getActivity()?.let { activity ->
                    val context = screen.requireContext()
                    // Only the token provider is taken from the emitted data.
                    val tokenProvider = googlePayWalletData.tokenProvider
                    activity.startActivity(
                        Intent(context, ManageGpayCardActivity::class.java)
                            .putExtra("tokenReferenceId", walletId)
                            .putExtra("tokenProvider", tokenProvider)
                    )
                }
            }

        }
    }
}
