package hr.telleza.android.ae.core.styledstring

import provider.AdaptiveElementsProvider
import org.koin.core.component.KoinComponent

/**
 * Resolves the [AdaptiveElementsProvider] from the root scope of [koinComponent]'s container.
 */
class AdaptiveElementsProviderInjector(private val koinComponent: KoinComponent) : () -> AdaptiveElementsProvider?  {

    /**
     * Looks up the provider afresh on every call; nothing is cached in this instance.
     */
    override fun invoke(): AdaptiveElementsProvider? =
        koinComponent.getKoin().scopeRegistry.rootScope.get(AdaptiveElementsProvider::class, null, null)
}
