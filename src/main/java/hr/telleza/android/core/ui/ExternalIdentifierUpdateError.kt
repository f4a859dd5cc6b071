/*
 * Waits 100 ms, then passes the config's token key to the token manager's handleError.
 */
package hr.telleza.android.core.ui

import kotlinx.coroutines.delay
import network.TokenConfig

@Suppress("FunctionName", "RedundantSuspendModifier")
internal suspend fun CoreUiApplication.onExternalIdentifierUpdateError() {

    delay(100L)
    tokenManager.handleError((config as TokenConfig).tokenKey)

}
