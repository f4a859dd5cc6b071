/*
 * Serializes one batch of three-axis sensor readings for Jackson. It holds x, y and z value lists,
 * a timestamp list and an optional accuracy, written under the short JSON names x, y, z, t and
 * accuracy. Equality and hashing cover all five fields.
 */
package app.sensing

import com.fasterxml.jackson.annotation.JsonProperty

class SensorData(
    @field:JsonProperty("x") private val xValues: List<Float>,
    @field:JsonProperty("y") private val yValues: List<Float>,
    @field:JsonProperty("z") private val zValues: List<Float>,
    @field:JsonProperty("t") private val timestamps: List<Long>,
    @field:JsonProperty("accuracy") private val accuracy: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensorData) return false

        if (xValues != other.xValues) return false
        if (yValues != other.yValues) return false
        if (zValues != other.zValues) return false
        if (timestamps != other.timestamps) return false
        if (accuracy != other.accuracy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = xValues.hashCode()
        result = 31 * result + yValues.hashCode()
        result = 31 * result + zValues.hashCode()
        result = 31 * result + timestamps.hashCode()
        // accuracy is nullable, and Kotlin's hashCode() on a nullable receiver returns 0 for null,
        // so a missing accuracy still hashes.
        result = 31 * result + accuracy.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the JSON names rather than the Kotlin property names.
        return "SensorData(x=$xValues, y=$yValues, z=$zValues, t=$timestamps, accuracy=$accuracy)"
    }
}
