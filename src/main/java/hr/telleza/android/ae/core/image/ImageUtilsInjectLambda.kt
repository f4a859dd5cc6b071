package hr.telleza.android.ae.core.image

import locator.ServiceLocator
import provider.AdaptiveElementsProvider

class ImageUtilsInjectLambda(private val component: ServiceLocator) :

    Function0<Any?> by {
        /**
         * Looks the provider up in Koin's root scope on every call.
         */
        component.koin.scopeRegistry.rootScope.get(null, AdaptiveElementsProvider::class, null)
    }
