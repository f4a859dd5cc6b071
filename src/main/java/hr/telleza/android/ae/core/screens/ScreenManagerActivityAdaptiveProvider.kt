/*
 * Resolves the AdaptiveElementsProvider from the given component's Koin scope anew on each
 * invocation, with no qualifier or parameters.
 */
package hr.telleza.android.ae.core.screens

import android.content.ComponentCallbacks
import app.action.AppUtils
import provider.AdaptiveElementsProvider

class ScreenManagerActivityAdaptiveProvider(private val component: ComponentCallbacks) :

    Function0<Any?> by {
        AppUtils.getKoinScope(component).get(AdaptiveElementsProvider::class, null, null)
    }
