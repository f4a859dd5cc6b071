package curves

/**
 * Eases an animation phase: fast at first and slowing towards 1 (quadratic ease-out). Values
 * outside 0..1 are clamped, so an offset from a scroll never grows the chart past full size.
 */
object PhaseCurve {
    fun curve(phase: Float): Float {
        val t = phase.coerceIn(0f, 1f)
        return 1f - (1f - t) * (1f - t)
    }
}
