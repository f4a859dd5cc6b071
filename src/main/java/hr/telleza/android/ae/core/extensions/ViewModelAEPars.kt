/*
 * Builds Koin parameters from the view's screen and model, evaluated anew on every invocation.
 */
package hr.telleza.android.ae.core.extensions

import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import org.koin.core.parameter.parametersOf

class ViewModelAEPars(private val view: AEAbstractView<*, *>) :

    Function0<Any?> by { parametersOf(view.screen, view.model) }
