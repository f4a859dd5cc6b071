/*
 * Resolves the AdaptiveElementsProvider from the given component's Koin container each time it is
 * invoked.
 */
package hr.telleza.android.ae.core.image

import org.koin.core.component.KoinComponent
import provider.AdaptiveElementsProvider

class ImageUtilsInjectLambda(private val component: KoinComponent) :

    Function0<Any?> by {
        component.getKoin().get<AdaptiveElementsProvider>()
    }
