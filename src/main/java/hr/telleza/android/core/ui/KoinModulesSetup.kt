package hr.telleza.android.core.ui

import hr.telleza.android.ui.erste.ErsteApplication
import hr.telleza.android.ui.erste.adaptive.dependency.AdaptiveDependencyModule
import hr.telleza.android.ui.erste.dependency.ClientDependencyModule
import hr.telleza.android.ui.erste.dependency.ProviderDependencyModule
import hr.telleza.android.ui.erste.dependency.ViewModelDependencyModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

@Suppress("FunctionName")
internal class KoinModulesSetup(private val app: CoreUiApplication): (KoinApplication) -> Unit {
    override fun invoke(koin: KoinApplication) {
        // The Android context is set before modules load, so definitions that use androidContext()
        // can resolve.
        koin.androidContext(this@KoinModulesSetup.app)
        // The app must be an ErsteApplication. The four modules are appended to its own
        // dependencyProviders list, so a second call adds them again.
        val modules = (this@KoinModulesSetup.app as ErsteApplication).dependencyProviders.apply {
            add(AdaptiveDependencyModule.getAeViewModelModule())
            add(ProviderDependencyModule.getAeErsteProviderModule())
            add(ViewModelDependencyModule.getViewModelModule())
            add(ClientDependencyModule.getClientModule())
        }
        koin.modules(modules)
    }
}
