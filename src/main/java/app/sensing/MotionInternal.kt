/*
 * Holds one motion event as a value: action, x and y position, tool type, pressure, and press and
 * event times. Equality needs all seven fields to match, and hashCode folds the same seven.
 */
package app.sensing

internal class MotionInternal(
    val action: String,
    val x: Float,
    val y: Float,
    val toolType: String,

    val pressure: Float,

    val downTime: Long,

    val eventTime: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotionInternal) return false

        if (action != other.action) return false
        // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0f differs
        // from -0.0f. This keeps equals consistent with Float.hashCode.
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (toolType != other.toolType) return false
        if (pressure.compareTo(other.pressure) != 0) return false
        if (downTime != other.downTime) return false
        if (eventTime != other.eventTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + toolType.hashCode()
        result = 31 * result + pressure.hashCode()
        result = 31 * result + downTime.hashCode()
        result = 31 * result + eventTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "MotionInternal(action=$action, x=$x, y=$y, toolType=$toolType, pressure=$pressure, downTime=$downTime, eventTime=$eventTime)"
    }


}
