/*
 * Bundles one interaction record for Jackson: an input method name plus the key, gesture and
 * motion batches, each written under its own JSON property. Equality and hashing delegate to the
 * nested classes, so two records match only when the name and every list in all three batches
 * match.
 */
package app.sensing

import com.fasterxml.jackson.annotation.JsonProperty

class InteractionData(
    @field:JsonProperty("inputMethod") private val inputMethod: String,
    @field:JsonProperty("keys") private val keys: KeysData,
    @field:JsonProperty("gestures") private val gestures: GesturesData,
    @field:JsonProperty("motions") private val motions: MotionsData
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionData) return false

        if (inputMethod != other.inputMethod) return false
        if (keys != other.keys) return false
        if (gestures != other.gestures) return false
        if (motions != other.motions) return false

        return true
    }

    /**
     * Folds the four field hashes in declaration order, multiplying the running value by 31 at
     * each step.
     */
    override fun hashCode(): Int {
        var result = inputMethod.hashCode()
        result = 31 * result + keys.hashCode()
        result = 31 * result + gestures.hashCode()
        result = 31 * result + motions.hashCode()
        return result
    }

    override fun toString(): String {
        return "InteractionData(inputMethod=$inputMethod, keys=$keys, gestures=$gestures, motions=$motions)"
    }


}
