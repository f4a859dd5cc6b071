package hr.telleza.android.ui.erste.prelogin.activation

import hr.telleza.android.core.ui.prelogin.activation.InitPinFragment

/**
 * Fragment which handles the initial PIN creation.
 *
 * See also [InitPinFragment] (the main core screen).
 */
class ErsteInitPinFragment : InitPinFragment()
