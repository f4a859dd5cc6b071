package hr.telleza.android.kommons.token.auth

/**
 * The app's token manager on the token SDK, under the name the application builds it by.
 */
typealias AuthTokenManager = TokenSdkAuthTokenManager
