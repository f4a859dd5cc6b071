package hr.telleza.android.core.ui.prelogin.activation

import hr.telleza.android.core.ui.prelogin.LoginType

/**
 * After activation, this goes straight to the banking login target.
 */
suspend fun ActivationViewModel.activationSuccessLogin() {
    loadLoginTarget(LoginType.banking)
}
