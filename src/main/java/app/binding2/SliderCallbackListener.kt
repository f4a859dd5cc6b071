package app.binding2

import com.google.android.material.slider.Slider

/**
 * Hands the slider's value to the bound callback when the user lets go of the thumb.
 */
@Suppress("UNCHECKED_CAST")
class SliderCallbackListener(private val onValue: Function1<*, *>?) : Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {
    }

    override fun onStopTrackingTouch(slider: Slider) {
        (onValue as Function1<Float, Any?>?)?.invoke(slider.value)
    }
}
