/*
 * Configures a KoinApplication. It binds the app as the Android context, then appends four modules
 * to the app's dependencyProviders list and registers that list with Koin.
 */
package hr.telleza.android.core.ui

import hr.telleza.android.ui.erste.ErsteApplication
import hr.telleza.android.ui.erste.adaptive.dependency.aeViewModelModule
import hr.telleza.android.ui.erste.dependency.aeErsteProviderModule
import hr.telleza.android.ui.erste.dependency.clientModule
import hr.telleza.android.ui.erste.dependency.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

@Suppress("FunctionName")
internal class KoinModulesSetup(private val app: CoreUiApplication): (KoinApplication) -> Unit {
    override fun invoke(koin: KoinApplication) {
        koin.androidContext(this@KoinModulesSetup.app)
        // The cast throws ClassCastException unless the app is an ErsteApplication. apply adds the
        // four modules to the very list that dependencyProviders returns, and that same list is
        // then handed to koin.modules.
        val modules = (this@KoinModulesSetup.app as ErsteApplication).dependencyProviders.apply {
            add(aeViewModelModule)
            add(aeErsteProviderModule)
            add(viewModelModule)
            add(clientModule)
        }
        koin.modules(modules)
    }
}
