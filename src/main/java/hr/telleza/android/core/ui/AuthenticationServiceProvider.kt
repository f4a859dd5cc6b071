/*
 * Adapts the application into a function from a method string to an AuthenticationService client,
 * which it obtains through the app's getClient.
 */
package hr.telleza.android.core.ui

import authentication.AuthenticationService

@Suppress("FunctionName")
internal class AuthenticationServiceProvider(private val app: CoreUiApplication): (String) -> AuthenticationService {
    override fun invoke(method: String): AuthenticationService {
        return this@AuthenticationServiceProvider.app.getClient(AuthenticationService::class, method)
    }
}
