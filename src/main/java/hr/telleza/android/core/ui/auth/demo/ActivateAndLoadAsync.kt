/*
 * Activates a token in demo mode without any network call. It writes a preference change keyed by
 * the token id, sets a fixed serial number and returns a numeric challenge.
 */
package hr.telleza.android.core.ui.auth.demo

import crypto.challenge.NumericChallengeProvider
import app.errors.CallResult

internal suspend fun DemoTokenManager.activateAndLoadAsync(tokenId: String): CallResult {
    val challenge = NumericChallengeProvider()
    app.config
    with(tokenInfoHolder.value) {
        val editor = preferences.edit()
        editor.addChange("8f74f7684656736882b7b5bf62d05c2b848a0b1a", "dlId$tokenId")
        editor.apply()
        setTokenSerialNumber(tokenId, "123456789")

        return CallResult(challenge)
    }
}
