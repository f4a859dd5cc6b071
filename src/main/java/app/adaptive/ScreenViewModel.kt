package app.adaptive

import androidx.lifecycle.c1_2
import app.binding.toggle.ChannelRegistry
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import models.ElementViewModel

abstract class ScreenViewModel(val screen: AEScreenAbstract) : c1_2() {

    val cache = ChannelRegistry()

    var screenData: ElementViewModel? = null

    /**
     * Returns an empty list when screenData or its data is null, never null.
     */
    open val screens: List<*>
        get() = screenData?.data ?: emptyList<Any>()
}
