package hr.telleza.android.ui.erste.prelogin.activation

import hr.telleza.android.core.ui.prelogin.activation.ConfirmPinFragment

/**
 * Fragment that handles the confirmation of PIN creation.
 *
 * See also [ConfirmPinFragment] (the main core screen).
 */
class ErsteConfirmPinFragment : ConfirmPinFragment()
