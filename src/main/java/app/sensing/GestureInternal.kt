/*
 * Holds one gesture event as a value. Two instances are equal when both action and eventTime
 * match, and hashCode combines the same two fields so equal instances always hash alike.
 */
package app.sensing

internal class GestureInternal(
    val eventTime: Long,
    val action: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GestureInternal) return false

        if (action != other.action) return false
        if (eventTime != other.eventTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + eventTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "GestureInternal(action=$action, eventTime=$eventTime)"
    }


}
