/*
 * Gathers key-value entries for a file holder element. It stores them in a KeyValueList, tracks
 * through canAddMore whether the model's sizeLimit allows more, and adds them to the data
 * collected from the screen. The stored key is built with appendStrings from this element's key,
 * the model separator and the given key.
 */
package app.adaptive.bindings

import androidx.databinding.ObservableBoolean
import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import device.info.appendStrings
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder

class KeyValueListInput(val screen : Screen, model: AEFileHolder) : AEInteractiveAbstractViewModel(screen, model) {

    val canAddMore = ObservableBoolean(true)
    val selectedKeys = SingleLiveEvent<Any?>()
    val pendingValues = SingleLiveEvent<Any?>()
    val changedKeys = SingleLiveEvent<Any?>()
    val entries = KeyValueList()

    override fun isValid() = entries.isEmpty().not()

    fun addEntry(key: String?, value: String?) {
        // An entry needs a non-empty key and value, and a built key that already exists is
        // ignored; notifyChange runs in every case. changedKeys receives the given key, not the
        // built one.
        val newKey = appendStrings(StringBuilder().append(this.key), (element as AEFileHolder).separator, key.toString())
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            if (!entries.containsKey(newKey)) {
                entries.putKeyValue(newKey, value)
                changedKeys.value = key
                updateCanAddMore()
            }
        }
        notifyChange()
    }

    fun updateCanAddMore() {
        val size = entries.size
        val limit = (element as AEFileHolder).sizeLimit
        // canAddMore stays true while the entry count is below the limit: 2 of 3 gives true, and 3
        // of 3 gives false.
        canAddMore.set(size < limit ?: Int.MAX_VALUE)
    }

    override fun sendState(isEditing: Boolean, states: Array<String>?) {
        if (isVisible()) {
            // The state is published only while the element is visible.
            screen.getAnalytics().getMain().publish(key, null, states)
        }
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        // The entries are added before the base class adds its own data.
        data.addAll(entries)
        super.collectData(data)
        return data
    }
}
