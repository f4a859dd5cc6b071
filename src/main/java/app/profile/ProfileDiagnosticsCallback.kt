package app.profile

/**
 * Receives what the profile installer reports: a diagnostic, and the result code of an install
 * with its detail (a throwable for the failures).
 */
interface ProfileDiagnosticsCallback {
    fun logProfileDiagnostic()

    fun logResultCode(int: Int, any: Any?)
}
