package hr.telleza.android.core.ui.base

import provider.AdaptiveElementsProvider
import android.content.ComponentCallbacks
import di.Injection

/**
 * Fetches the provider from the activity's Koin scope on every invoke instead of holding one
 * instance.
 */
class AdaptiveProviderLookup(activity: BaseActivity) : () -> AdaptiveElementsProvider {
    private val callbacks: ComponentCallbacks = activity

    override fun invoke(): AdaptiveElementsProvider {
        return Injection.getKoinScope(callbacks).get<AdaptiveElementsProvider>()
    }
}
