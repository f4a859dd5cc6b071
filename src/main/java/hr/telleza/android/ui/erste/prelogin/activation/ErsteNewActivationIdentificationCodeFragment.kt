package hr.telleza.android.ui.erste.prelogin.activation

import android.os.Bundle
import android.view.View
import app.binding2.PreloginFormBinding
import hr.telleza.android.core.ui.prelogin.activation.NewActivationIdentificationCodeFragment

/**
 * Fragment which handles the credentials input for the activation process.
 *
 * See also [NewActivationIdentificationCodeFragment] (the main core screen).
 */
class ErsteNewActivationIdentificationCodeFragment : NewActivationIdentificationCodeFragment() {

    /**
     * Core setup runs first, then the message text is hidden; the cast fails if binding is not a
     * PreloginFormBinding.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        (binding as PreloginFormBinding).messageText.visibility = View.GONE
    }
}
