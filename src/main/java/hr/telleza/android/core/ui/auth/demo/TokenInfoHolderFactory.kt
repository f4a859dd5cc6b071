/*
 * Builds a new TokenInfoHolder for the demo manager's app on each call, wherever a no-argument
 * holder factory is expected.
 */
package hr.telleza.android.core.ui.auth.demo

import hr.telleza.android.kommons.token.TokenInfoHolder

internal class TokenInfoHolderFactory(
    private val manager: DemoTokenManager,
) : () -> TokenInfoHolder {
    override fun invoke() =
        TokenInfoHolder(manager.app)
}
