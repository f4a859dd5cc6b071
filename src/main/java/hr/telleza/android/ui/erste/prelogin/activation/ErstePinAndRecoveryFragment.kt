package hr.telleza.android.ui.erste.prelogin.activation

import hr.telleza.android.core.ui.prelogin.activation.PinAndRecoveryFragment

/**
 * Fragment which handles the PIN and recovery code creation.
 *
 * See also [PinAndRecoveryFragment] (the main core screen).
 */
class ErstePinAndRecoveryFragment : PinAndRecoveryFragment()
