/*
 * One class serves two roles, chosen by the constructor. Built with a view model, it forwards a
 * completed pin to onRecoveryCodeOKClick. Built with a JSON ObjectReader, it converts response
 * bodies. Calling the other role's method makes its cast of target throw.
 */
package app.binding2

import com.fasterxml.jackson.databind.ObjectReader
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import app.widget.PinCompleteListener
import okhttp3.ResponseBody
import pin.Pin
import retrofit2.Converter

class ResponseConverter : PinCompleteListener, Converter<Any?, Any?> {

    @JvmField
    var target: Any? = null

    constructor(viewModel: NewActivationViewModel) {
        target = viewModel
    }

    override fun onPinComplete(pin: Pin) {
        (target as NewActivationViewModel).onRecoveryCodeOKClick(pin)
    }

    /**
     * Parses the response body with the JSON reader and closes the body afterwards.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        try {
            return (target as ObjectReader).readValue<Any?>(body.charStream())
        } finally {
            body.close()
        }
    }

    constructor(reader: ObjectReader) {
        target = reader
    }
}
