package app.messages

import com.google.gson.annotations.SerializedName as FieldKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable, so a key that is absent reads as null, and callers must check each one.
 * The keys jump, for example c26 comes after c5. flushIntervalPattern is a list of integer lists.
 */
data class DownMessageArgs(
    @JsonProperty("c5")
    @FieldKey("c5")
    val argsKeys: List<String>?,
    @JsonProperty("c26")
    @FieldKey("c26")
    val parts: List<String>?,
    @JsonProperty("c7")
    @FieldKey("c7")
    val heartbeatSleep: Long?,
    @JsonProperty("c6")
    @FieldKey("c6")
    val heartbeatId: String?,
    @JsonProperty("c10")
    @FieldKey("c10")
    val gzipEnabled: Boolean?,
    @JsonProperty("c8")
    @FieldKey("c8")
    val loggingEnabled: Boolean?,
    @JsonProperty("c9")
    @FieldKey("c9")
    val collectDuration: Long?,
    @JsonProperty("c17")
    @FieldKey("c17")
    val minimalSamplingPeriod: Long?,
    @JsonProperty("c18")
    @FieldKey("c18")
    val permissionFilterPatterns: List<String>?,
    @JsonProperty("c19")
    @FieldKey("c19")
    val actionsDisabled: List<String>?,
    @JsonProperty("c20")
    @FieldKey("c20")
    val screenIdFilterPatterns: List<String>?,
    @JsonProperty("c21")
    @FieldKey("c21")
    val flushIntervalPattern: List<List<Int>>?,
    @JsonProperty("c22")
    @FieldKey("c22")
    val samplingFrequency: Int?,
    @JsonProperty("c27")
    @FieldKey("c27")
    val extraFlushesEnabled: Boolean?,
)
