/*
 * Creates a new DemoTokenManager bound to the application on every call, so no two callers share
 * an instance obtained here.
 */
package hr.telleza.android.core.ui

import hr.telleza.android.core.ui.auth.demo.DemoTokenManager

@Suppress("FunctionName")
internal class DemoTokenManagerProvider(private val app: CoreUiApplication): () -> DemoTokenManager {
    override fun invoke(): DemoTokenManager {
        return DemoTokenManager(
            this@DemoTokenManagerProvider.app
        )
    }
}
