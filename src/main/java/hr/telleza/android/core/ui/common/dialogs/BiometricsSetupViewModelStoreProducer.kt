package hr.telleza.android.core.ui.common.dialogs

import androidx.lifecycle.ViewModelStore

class BiometricsSetupViewModelStoreProducer(private val ownerProducer: BiometricsSetupFragmentProducer) : () -> ViewModelStore {

    /**
     * Returns the view model store of whichever fragment the owner producer supplies, read again
     * on each call.
     */
    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
