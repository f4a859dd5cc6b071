/*
 * Function object that fetches the AdaptiveElementsProvider from the given activity's Koin scope
 * each time it is invoked.
 */
package hr.telleza.android.core.ui.base

import provider.AdaptiveElementsProvider
import android.content.ComponentCallbacks
import app.action.AppUtils

class AdaptiveProviderLookup(activity: BaseActivity) : () -> AdaptiveElementsProvider {
    private val callbacks: ComponentCallbacks = activity

    override fun invoke(): AdaptiveElementsProvider {
        // Not cached, so every call does a fresh lookup.
        return AppUtils.getKoinScope(callbacks).get<AdaptiveElementsProvider>()
    }
}
