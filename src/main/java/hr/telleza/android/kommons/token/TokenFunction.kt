package hr.telleza.android.kommons.token

/**
 * Enum class for possible token functions.
 */
enum class TokenFunction {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
     */
    OTP,
    OTP_NET,
    CR,
    MAC,
    MDS
}
