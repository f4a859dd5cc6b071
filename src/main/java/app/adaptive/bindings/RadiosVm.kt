package app.adaptive.bindings

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import app.interactive.InteractiveElement
import hr.telleza.services.ae.core.ui.android.model.AEInputRadios

class RadiosVm(screen: Screen, model: AEInputRadios) : InteractiveElement(screen, model) {

    /**
     * Set to -1 when no item id equals the model's value.
     */
    val selectedIndex = SingleLiveEvent<Int?>(model.items.indexOfFirst { it.id == model.value })

    /**
     * Only -1 fails, and a null index counts as valid.
     */
    override fun isValid() = selectedIndex.value?.let { it != -1 } ?: true
}
