/*
 * Holds SIM and carrier details, each under a short JSON key for Gson. The primary constructor is
 * private, so outside code must build instances through the secondary constructor, which supplies
 * the two identifier fields itself.
 */
package device.info

import com.google.gson.annotations.SerializedName

/**
 * The secondary constructor delegates to this one by position, so reordering these parameters
 * would shift values into the wrong fields.
 */
data class SimCardInfoData private constructor(
    @SerializedName("l16") val simCarrierName: String,
    @SerializedName("l17") val simCountryIso: String,
    @SerializedName("l18") val simImei: String,
    @SerializedName("l19") val simMcc: Int,
    @SerializedName("l20") val simMeid: String,
    @SerializedName("l21") val simMnc: Int,
    @SerializedName("l22") val simNetworkType: String,
    @SerializedName("l23") val simOperatorName: String,
    @SerializedName("l24") val simRoaming: Boolean,
    @SerializedName("l25") val simState: String,
) {
    // IMEI and MEID are never collected and are always reported as "unknown".
    constructor(
        simCarrierName: String,
        simCountryIso: String,
        simMcc: Int,
        simMnc: Int,
        simNetworkType: String,
        simOperatorName: String,
        simRoaming: Boolean,
        simState: String,
    ) : this(
        simCarrierName,
        simCountryIso,
        "unknown",
        simMcc,
        "unknown",
        simMnc,
        simNetworkType,
        simOperatorName,
        simRoaming,
        simState,
    )
}
