package app.ui.util

import logging.Logger2

/**
 * Records the errors the app does not expect (ErrorHandler's unknown server codes) in the app's
 * error log.
 */
class CrashReporter {
    fun logAndRegister(error: Throwable) {
        Logger2.logError(error, "unexpected error")
    }
}
