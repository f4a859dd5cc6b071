package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

/** What the server answers to an up request: the messages it sends down. */
data class DownRequest(
    @field:JsonProperty("c1")
    @SerializedName("c1")
    val downMessages: List<DownMessage>,
)
