package hr.telleza.android.core.ui.prelogin.activation

/**
 * Callback that does nothing with the failure code.
 */
object BiometricsDialogCallback : (Int) -> Unit {
    override fun invoke(code: Int) {
        // The error code is ignored.
    }
}
