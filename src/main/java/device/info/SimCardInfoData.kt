package device.info

import j8.b_2

/**
 * The primary constructor is private, so callers must use the secondary one and cannot supply IMEI
 * or MEID values.
 */
data class SimCardInfoData private constructor(
    @b_2("l16") val simCarrierName: String,
    @b_2("l17") val simCountryIso: String,
    @b_2("l18") val simImei: String,
    @b_2("l19") val simMcc: Int,
    @b_2("l20") val simMeid: String,
    @b_2("l21") val simMnc: Int,
    @b_2("l22") val simNetworkType: String,
    @b_2("l23") val simOperatorName: String,
    @b_2("l24") val simRoaming: Boolean,
    @b_2("l25") val simState: String,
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
