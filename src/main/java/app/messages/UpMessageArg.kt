package app.messages

import com.google.gson.annotations.SerializedName as FieldKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each pair is sent under keys b5 and b6, and both values are strings.
 */
data class UpMessageArg(
    @field:JsonProperty("b5")
    @FieldKey("b5")
    val argKey: String,
    @field:JsonProperty("b6")
    @FieldKey("b6")
    val argValue: String,
)
