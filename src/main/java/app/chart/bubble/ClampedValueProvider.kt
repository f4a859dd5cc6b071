package app.chart.bubble

import r4.ValueHolder

internal class ClampedValueProvider(listener: AnimationUpdateListener) : ValueHolder() {

    // Negative values are clamped to zero
    override fun setValue(value: Float) {
        // Zero and positive values pass unchanged, and -3f becomes 0f.
        this.value = if (value < 0f) 0f else value
    }
}
