package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

/** The answer to a down message that carried a callbackId, sent with the next up request. */
data class Response(
    @field:JsonProperty("c3")
    @SerializedName("c3")
    val callbackId: Long,
    @field:JsonProperty("b3")
    @SerializedName("b3")
    val args: List<UpMessageArg>,
)
