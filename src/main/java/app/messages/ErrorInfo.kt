package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An error reported to the server: a short code such as "a105" and its detail text.
 */
data class ErrorInfo(
    @field:JsonProperty("b12")
    @SerializedName("b12")
    val code: String,
    @field:JsonProperty("b13")
    @SerializedName("b13")
    val message: String,
)
