package hr.telleza.android.core.ui.base

import provider.AdaptiveElementsProvider
import android.content.ComponentCallbacks
import di.Injection

/**
 * Accepts any ComponentCallbacks, not only an activity, and resolves the provider on each call.
 */
class NonAuthAdaptiveProviderLookup(private val callbacks: ComponentCallbacks) : () -> AdaptiveElementsProvider {
    override fun invoke(): AdaptiveElementsProvider {
        return Injection.getKoinScope(callbacks).get<AdaptiveElementsProvider>()
    }
}
