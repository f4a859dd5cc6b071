/*
 * Continues after activation by loading the banking login target.
 */
package hr.telleza.android.core.ui.prelogin.activation

import hr.telleza.android.core.ui.prelogin.LoginType

suspend fun BaseActivationViewModel.activationSuccessLogin() {
    loadLoginTarget(LoginType.banking)
}
