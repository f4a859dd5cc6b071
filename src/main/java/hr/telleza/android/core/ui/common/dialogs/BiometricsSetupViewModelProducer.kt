package hr.telleza.android.core.ui.common.dialogs

import androidx.fragment.app.Fragment
import hr.telleza.android.core.ui.common.viewmodel.AuthenticatePinViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Resolves an AuthenticatePinViewModel through Koin from the given fragment. It is scoped to the
 * fragment that the owner producer returns, so callers using the same owner get the same view
 * model.
 */
class BiometricsSetupViewModelProducer(private val ownerProducer: BiometricsSetupFragmentProducer, private val fragment: Fragment) : () -> AuthenticatePinViewModel {

    override fun invoke(): AuthenticatePinViewModel {
        return fragment.getViewModel(ownerProducer = ownerProducer)
    }
}
