/*
 * One key/value string pair of an UpMessage, serialized under short keys b5 and b6.
 */
package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

data class UpMessageArg(
    @field:JsonProperty("b5")
    @SerializedName("b5")
    val argKey: String,
    @field:JsonProperty("b6")
    @SerializedName("b6")
    val argValue: String,
)
