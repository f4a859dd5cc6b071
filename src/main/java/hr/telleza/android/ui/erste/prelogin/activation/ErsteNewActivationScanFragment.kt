package hr.telleza.android.ui.erste.prelogin.activation

import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment

/**
 * Fragment which handles the activation (Scan) input process.
 *
 * See also [NewActivationScanFragment] (the main core screen).
 */
class ErsteNewActivationScanFragment : NewActivationScanFragment()
