/*
 * Function object that fetches the AdaptiveElementsProvider from the Koin scope of any
 * ComponentCallbacks, not just a BaseActivity.
 */
package hr.telleza.android.core.ui.base

import provider.AdaptiveElementsProvider
import android.content.ComponentCallbacks
import app.action.AppUtils

class NonAuthAdaptiveProviderLookup(private val callbacks: ComponentCallbacks) : () -> AdaptiveElementsProvider {
    override fun invoke(): AdaptiveElementsProvider {
        return AppUtils.getKoinScope(callbacks).get<AdaptiveElementsProvider>()
    }
}
