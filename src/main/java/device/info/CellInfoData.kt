package device.info

/** The telephony snapshot: the serving cell of each radio type, data state and SIM cards. */
data class CellInfoData(
    val networkOperator: String,
    val cdmaCell: CellCdma?,
    val gsmCell: CellGsm?,
    val lteCell: CellLte?,
    val wcdmaCell: CellWcdma?,
    val dataActivity: String,
    val dataNetworkType: String,
    val dataState: String,
    val nai: String,
    val networkCountryIso: String,
    val networkOperator2: String,
    val networkType: String,
    val phoneType: String,
    val simCards: List<SimCardInfoData>,
    val simCount: Int,
)
