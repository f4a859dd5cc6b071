package app.screen.observers

import app.adaptive.Screen
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel
import hr.telleza.services.ae.core.android.model.AEGroupValidator

class AdaptiveGroupValidatorBinding(
    private val screen: Screen,
    model: AEGroupValidator
) : AEGroupAbstractViewModel(screen, model) {

    private var dataValid = true

    /**
     * Publishes under validationKey whether every validationData pair matches the data. The result
     * is kept in dataValid for collectData.
     */
    override fun calculateGroupValidity() = super.calculateGroupValidity().also {
        val data = getData()
        val group = element as AEGroupValidator
        screen.getAnalytics().getMain().publish(
            group.validationKey,
            group.validationData.all {
                // A pair holds when the data has its key with the same value, or lacks the key and the pair has no value
                (data.containsKey(it.key) && data.firstOrNull { pair -> pair.key == it.key }?.value == it.value) ||
                        (!data.containsKey(it.key) && it.value == null)
            }.also { dataValid = it }
                .toString(),
            null
        )
    }

    override fun collectData(data: KeyValueList) = data.apply {
        // Sends the last computed result. Before any validity check this is "true".
        putKeyValue((element as AEGroupValidator).validationKey, dataValid.toString())
        super.collectData(this)
    }
}
