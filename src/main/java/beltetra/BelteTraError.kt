package beltetra

/**
 * One error the fraud SDK reports: its code (the kind of failure, by name) and the stack trace.
 */
data class BelteTraError(val code: String, val stackTrace: String)
