package hr.telleza.android.ui.erste.prelogin.activation

import hr.telleza.android.core.ui.prelogin.activation.ConfirmRecoveryCodeFragment

/**
 * Fragment which handles the confirmation of Recovery Code creation.
 *
 * See also [ConfirmRecoveryCodeFragment] (the main core screen).
 */
class ErsteConfirmRecoveryCodeFragment : ConfirmRecoveryCodeFragment()
