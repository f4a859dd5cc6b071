package hr.telleza.android.ui.erste.prelogin.activation

import hr.telleza.android.core.ui.prelogin.activation.InitRecoveryCodeFragment

/**
 * Fragment which handles the initial creation of the Recovery Code.
 *
 * See also [InitRecoveryCodeFragment] (the main core screen).
 */
class ErsteInitRecoveryCodeFragment : InitRecoveryCodeFragment()
