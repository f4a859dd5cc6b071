/*
 * Adapts the application into a function that, given a method string, returns the
 * ActivationService client obtained from the app's getClient.
 */
package hr.telleza.android.core.ui

import activation.ActivationService

@Suppress("FunctionName")
internal class ActivationServiceProvider(private val app: CoreUiApplication): (String) -> ActivationService {

    override fun invoke(method: String): ActivationService {
        return this@ActivationServiceProvider.app.getClient(ActivationService::class, method)
    }
}
