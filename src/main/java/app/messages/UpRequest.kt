/*
 * Outbound batch of up-messages, responses and errors under keys b1, b2 and b11, plus a send
 * timestamp.
 */
package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

class UpRequest(
    @field:JsonProperty("b1")
    @SerializedName("b1")
    val upMessages: List<UpMessage>,

    @field:JsonProperty("b2")
    @SerializedName("b2")
    val responses: List<Response>,

    @field:JsonProperty("b11")
    @SerializedName("b11")
    val errors: List<ErrorInfo>,
) {
    /**
     * Stays -1 until updateTimestamp is called, and only this class can change it.
     */
    @JsonProperty("b15")
    var timestamp: Long = -1L
        protected set

    fun updateTimestamp() {
        this.timestamp = System.currentTimeMillis()
    }

    /**
     * The timestamp is left out of equality and hashCode, so restamping a request never changes
     * how it compares or hashes.
     */
    override fun equals(other: Any?) = this === other || (other is UpRequest &&
        upMessages == other.upMessages && responses == other.responses && errors == other.errors)

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + upMessages.hashCode()
        result = 31 * result + responses.hashCode()
        result = 31 * result + errors.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpRequest(upMessages=$upMessages, responses=$responses, errors=$errors, timestamp=$timestamp)"
    }
}
