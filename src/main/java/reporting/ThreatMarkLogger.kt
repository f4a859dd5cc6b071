package reporting

/**
 * The fraud SDK's logger: its tag and whether debug output is on.
 */
interface ThreatMarkLogger {
    fun isDebugEnabled(): Boolean

    fun logTag(): String
}
