/*
 * Inbound message that both Gson and Jackson map from short keys c4, c2 and c3; callbackId may be
 * absent.
 */
package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

data class DownMessage(
    @JsonProperty("c4")
    @SerializedName("c4")
    val type: String,
    @JsonProperty("c2")
    @SerializedName("c2")
    val args: DownMessageArgs,
    @JsonProperty("c3")
    @SerializedName("c3")
    val callbackId: Long?,
)
