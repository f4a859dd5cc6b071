/*
 * Token login for banking: submitting a PIN stops the timeout countdown and unlocks with the
 * banking login type, and after login it runs checkPin instead of navigating.
 */
package app.login.token

import android.app.Application
import pin.Pin
import hr.telleza.android.core.ui.prelogin.LoginType

class BankingTokenViewModel(application: Application) : TokenLoginViewModel(application) {
    override suspend fun navigateAfterLogin(loginType: LoginType) {
        checkPin()
    }

    override fun submitToken(pin: Pin) {
        timeoutCountdown.cancel()
        unlockToken(pin, LoginType.banking)
    }
}
