package app.ui.util

import logging.Logger

/**
 * Records the errors the app does not expect (ErrorHandler's unknown server codes) in the app's
 * error log.
 */
class CrashReporter {
    fun logAndRegister(error: Throwable) {
        Logger.logError(error, "unexpected error")
    }
}
