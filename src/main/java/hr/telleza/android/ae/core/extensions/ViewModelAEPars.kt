package hr.telleza.android.ae.core.extensions

import adapters.BindingAdapters
import hr.telleza.android.ae.core.elementsvm.AEAbstractView

/**
 * Each call combines the view's screen and model as they are at that moment.
 */
class ViewModelAEPars(private val view: AEAbstractView<*, *, *>) :

    Function0<Any?> by { BindingAdapters.combine(view.screen, view.model) }
