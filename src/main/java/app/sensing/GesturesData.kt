/*
 * Serializes a batch of gestures for Jackson as two lists, actions and eventTimes, written under
 * those JSON names. Equality and hashing compare both lists element by element in order.
 */
package app.sensing

import com.fasterxml.jackson.annotation.JsonProperty

class GesturesData(
    @field:JsonProperty("actions") private val actions: List<String>,
    @field:JsonProperty("eventTimes") private val eventTimes: List<Long>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GesturesData) return false

        if (actions != other.actions) return false
        if (eventTimes != other.eventTimes) return false

        return true
    }

    /**
     * Combines the two list hashes with a multiply-by-31 step, using the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = actions.hashCode()
        result = 31 * result + eventTimes.hashCode()
        return result
    }

    override fun toString(): String {
        return "GesturesData(actions=$actions, eventTimes=$eventTimes)"
    }
}
