package tm.format

/**
 * The kinds of failure a collector reports in an ErrorInfo. The code sent is the constant's name,
 * as the server's own numbering is not in the sources.
 */
enum class ErrorCode {
    UNEXPECTED,
    SIM_INFO_ERROR,
    STORAGE_TYPE_ERROR,
    SYSTEM_PROPERTY_ERROR,
    SDK_NAME_ERROR,
    NET_CFG_CONTENT_ERROR,
    IS_SUSPICIOUS_SHARED_OBJECT_IN_MEMORY_ERROR;

    val value: String
        get() = name
}
