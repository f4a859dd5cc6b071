package app.messages

import com.google.gson.annotations.SerializedName as FieldKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The short wire keys in JsonProperty and FieldKey must stay identical.
 */
data class UpMessage(
    @field:JsonProperty("b4")
    @FieldKey("b4")
    val type: String,

    @field:JsonProperty("b3")
    @FieldKey("b3")
    val args: List<UpMessageArg>,
)
