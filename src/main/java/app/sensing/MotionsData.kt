/*
 * Serializes a batch of motion events for Jackson as seven lists, one per motion field, under the
 * JSON names actions, x, y, toolTypes, pressures, downTimes and eventTimes. Equality and hashing
 * compare all seven lists element by element in order.
 */
package app.sensing

import com.fasterxml.jackson.annotation.JsonProperty

class MotionsData(
    @field:JsonProperty("actions") private val actions: List<String>,
    @field:JsonProperty("x") private val x: List<Float>,
    @field:JsonProperty("y") private val y: List<Float>,
    @field:JsonProperty("toolTypes") private val toolTypes: List<String>,
    @field:JsonProperty("pressures") private val pressures: List<Float>,
    @field:JsonProperty("downTimes") private val downTimes: List<Long>,
    @field:JsonProperty("eventTimes") private val eventTimes: List<Long>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotionsData) return false

        if (actions != other.actions) return false
        // List equality on Float elements uses Float.equals, which, like compareTo, treats NaN as
        // equal to NaN and 0.0f as different from -0.0f.
        if (x != other.x) return false
        if (y != other.y) return false
        if (toolTypes != other.toolTypes) return false
        if (pressures != other.pressures) return false
        if (downTimes != other.downTimes) return false
        if (eventTimes != other.eventTimes) return false

        return true
    }

    /**
     * Folds the seven list hashes in field order, multiplying by 31 at each step.
     */
    override fun hashCode(): Int {
        var result = actions.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + toolTypes.hashCode()
        result = 31 * result + pressures.hashCode()
        result = 31 * result + downTimes.hashCode()
        result = 31 * result + eventTimes.hashCode()
        return result
    }

    override fun toString(): String {
        return "MotionsData(actions=$actions, x=$x, y=$y, toolTypes=$toolTypes, pressures=$pressures, downTimes=$downTimes, eventTimes=$eventTimes)"
    }
}
