/*
 * Holds one key event as a value with press time, event time, action and key code. Equality
 * requires all four fields to match, and hashCode folds the same four fields so equal events
 * always hash alike.
 */
package app.sensing

internal class KeyInternal(
    val downTime: Long,

    val eventTime: Long,

    val action: String,
    val code: String

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyInternal) return false

        if (action != other.action) return false
        if (code != other.code) return false
        if (downTime != other.downTime) return false
        if (eventTime != other.eventTime) return false

        return true
    }

    /**
     * The order here (action, code, downTime, eventTime) differs from constructor order but covers
     * exactly the fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + downTime.hashCode()
        result = 31 * result + eventTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyInternal(action=$action, code=$code, downTime=$downTime, eventTime=$eventTime)"
    }


}
