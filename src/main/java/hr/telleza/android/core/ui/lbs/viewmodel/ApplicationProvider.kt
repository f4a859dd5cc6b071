package hr.telleza.android.core.ui.lbs.viewmodel

import android.app.Application
import hr.telleza.android.core.ui.CoreUiApplication

/**
 * Returns the [CoreUiApplication] instance captured from the [Application] passed in.
 */
internal class ApplicationProvider(
    private val application: Application,
) : () -> CoreUiApplication {
    /**
     * Throws ClassCastException unless the Application is a CoreUiApplication.
     */
    override fun invoke(): CoreUiApplication = application as CoreUiApplication
}
