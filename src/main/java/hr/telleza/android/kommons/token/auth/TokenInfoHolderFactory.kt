/*
 * Supplies a new TokenInfoHolder, built from the manager's context, each time it is invoked.
 */
package hr.telleza.android.kommons.token.auth

import hr.telleza.android.kommons.token.TokenInfoHolder

internal class TokenInfoHolderFactory(private val tokenManager: TokenSdkAuthTokenManager) :
    Function0<TokenInfoHolder> {
    override fun invoke(): TokenInfoHolder {
        return TokenInfoHolder(tokenManager.context)
    }
}
