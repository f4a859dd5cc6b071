package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The short wire keys in JsonProperty and SerializedName must stay identical.
 */
data class UpMessage(
    @field:JsonProperty("b4")
    @SerializedName("b4")
    val type: String,

    @field:JsonProperty("b3")
    @SerializedName("b3")
    val args: List<UpMessageArg>,
)
