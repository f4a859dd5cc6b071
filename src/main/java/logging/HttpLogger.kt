package logging

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes the HTTP client's request and response log to the app's debug log.
 */
object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger.debug(message)
    }
}
