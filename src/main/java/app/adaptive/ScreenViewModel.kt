package app.adaptive

import androidx.lifecycle.ViewModel
import app.binding.toggle.ChannelRegistry
import handlers.ActionHandler
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import elements.ElementViewModel

abstract class ScreenViewModel(val screen: AEScreenAbstract) : ViewModel() {

    val cache = ChannelRegistry()

    var screenData: ElementViewModel? = null

    // The screen that runs the actions of the layout bindings, such as a modal's close arrow; the
    // screen fragment sets itself here when it is created.
    lateinit var actionHandler: ActionHandler

    /**
     * Returns an empty list when screenData or its data is null, never null.
     */
    open val screens: List<*>
        get() = screenData?.data ?: emptyList<Any>()
}
