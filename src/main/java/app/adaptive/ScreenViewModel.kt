package app.adaptive

import androidx.lifecycle.ViewModel
import app.binding.toggle.ChannelRegistry
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import elements.ElementViewModel

abstract class ScreenViewModel(val screen: AEScreenAbstract) : ViewModel() {

    val cache = ChannelRegistry()

    var screenData: ElementViewModel? = null

    /**
     * Returns an empty list when screenData or its data is null, never null.
     */
    open val screens: List<*>
        get() = screenData?.data ?: emptyList<Any>()
}
