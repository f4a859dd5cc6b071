package hr.telleza.android.core.ui.adaptive.elements

import hr.telleza.services.ae.core.ui.android.model.AESlider

internal class AESliderStopTrackingCallback(val slider: AESlider, val viewModel: AESliderElement) : Function1<Any?, Unit> {


    /**
     * The float position is truncated to an index into values. The item's label, or its value
     * when the label is null, becomes the view model value, and the item's action is posted.
     */
    override fun invoke(value: Any?) {
        (value as Number).toFloat().toInt().let {
            slider.values[it].let { item ->
                val stringValue = item.label ?: "${item.value}"
                viewModel.setValue(stringValue)
                viewModel.observable.postValue(item.action)
            }
        }

    }
}
