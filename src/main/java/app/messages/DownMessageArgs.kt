/*
 * Arguments carried by a DownMessage, which both Gson and Jackson read from short wire keys
 * between c5 and c27. Every field is nullable, so each caller must handle a value the sender left
 * out.
 */
package app.messages

import com.google.gson.annotations.SerializedName
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys are not sequential and do not follow property order. A new field needs its own key that no
 * other field uses, and that key must be identical in JsonProperty and SerializedName.
 */
data class DownMessageArgs(
    @JsonProperty("c5")
    @SerializedName("c5")
    val argsKeys: List<String>?,
    @JsonProperty("c26")
    @SerializedName("c26")
    val parts: List<String>?,
    @JsonProperty("c7")
    @SerializedName("c7")
    val heartbeatSleep: Long?,
    @JsonProperty("c6")
    @SerializedName("c6")
    val heartbeatId: String?,
    @JsonProperty("c10")
    @SerializedName("c10")
    val gzipEnabled: Boolean?,
    @JsonProperty("c8")
    @SerializedName("c8")
    val loggingEnabled: Boolean?,
    @JsonProperty("c9")
    @SerializedName("c9")
    val collectDuration: Long?,
    @JsonProperty("c17")
    @SerializedName("c17")
    val minimalSamplingPeriod: Long?,
    @JsonProperty("c18")
    @SerializedName("c18")
    val permissionFilterPatterns: List<String>?,
    @JsonProperty("c19")
    @SerializedName("c19")
    val actionsDisabled: List<String>?,
    @JsonProperty("c20")
    @SerializedName("c20")
    val screenIdFilterPatterns: List<String>?,
    @JsonProperty("c21")
    @SerializedName("c21")
    val flushIntervalPattern: List<List<Int>>?,
    @JsonProperty("c22")
    @SerializedName("c22")
    val samplingFrequency: Int?,
    @JsonProperty("c27")
    @SerializedName("c27")
    val extraFlushesEnabled: Boolean?,
)
