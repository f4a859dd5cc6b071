/*
 * Serializes a batch of key events for Jackson as four lists, one per key field, under the JSON
 * names actions, codes, downTimes and eventTimes. Equality and hashing compare all four lists
 * element by element, so the same events in a different order form a different value.
 */
package app.sensing

import com.fasterxml.jackson.annotation.JsonProperty

class KeysData(
    @field:JsonProperty("actions") private val actions: List<String>,
    @field:JsonProperty("codes") private val codes: List<String>,
    @field:JsonProperty("downTimes") private val downTimes: List<Long>,
    @field:JsonProperty("eventTimes") private val eventTimes: List<Long>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeysData) return false

        if (actions != other.actions) return false
        if (codes != other.codes) return false
        if (downTimes != other.downTimes) return false
        if (eventTimes != other.eventTimes) return false

        return true
    }

    /**
     * Each Long list hashes from its boxed elements, and the four hashes are folded with the
     * factor 31 in field order.
     */
    override fun hashCode(): Int {
        var result = actions.hashCode()
        result = 31 * result + codes.hashCode()
        result = 31 * result + downTimes.hashCode()
        result = 31 * result + eventTimes.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeysData(actions=$actions, codes=$codes, downTimes=$downTimes, eventTimes=$eventTimes)"
    }
}
