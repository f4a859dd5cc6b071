package app.messages

import com.google.gson.annotations.SerializedName as FieldKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The wire keys are not in numeric order. callbackId may be null or absent.
 */
data class DownMessage(
    @JsonProperty("c4")
    @FieldKey("c4")
    val type: String,
    @JsonProperty("c2")
    @FieldKey("c2")
    val args: DownMessageArgs,
    @JsonProperty("c3")
    @FieldKey("c3")
    val callbackId: Long?,
)
