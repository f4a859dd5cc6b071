package app.adaptive.bindings

import androidx.databinding.ObservableBoolean
import app.adaptive.Screen
import app.interactive.InteractiveElement
import hr.telleza.services.ae.core.ui.android.model.AEInputCheckbox

class CheckboxVm(screen: Screen, model: AEInputCheckbox) : InteractiveElement(screen, model) {

    /**
     * Starts from the model's value, and a null value means unchecked.
     */
    val checked = ObservableBoolean(model.value?.toBoolean() ?: false)

    /**
     * Valid only while the box is checked.
     */
    override fun isValid() = checked.get()
}
