package logging

import android.util.Log

/**
 * The app's log: each call writes one line to the Android log, under the tag given to [tag] or
 * the default tag. Throwables are written with their stack trace.
 */
object Logger {

    private val default = TaggedLogger("App")

    @JvmStatic
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    @JvmStatic
    fun log(message: String?) = default.log(message)

    @JvmStatic
    fun info(message: String?) = default.info(message)

    @JvmStatic
    fun debug(message: String?) = default.debug(message)

    @JvmStatic
    fun d(message: String?) = default.debug(message)

    @JvmStatic
    fun d(error: Throwable?, message: String?) = default.error(error, message)

    @JvmStatic
    fun warn(message: String?) = default.warn(message)

    @JvmStatic
    fun error(error: Throwable?, message: String?) = default.error(error, message)

    @JvmStatic
    @JvmOverloads
    fun logError(error: Throwable?, message: String? = null) = default.error(error, message)

    @JvmStatic
    fun logException(error: Throwable?) = default.error(error, null)
}

class TaggedLogger(private val tag: String) {

    // Arguments, when given, fill the format specifiers of the message.
    fun log(message: String?, vararg args: Any?) {
        Log.d(tag, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }

    fun debug(message: String?) {
        Log.d(tag, message.toString())
    }

    fun info(message: String?) {
        Log.i(tag, message.toString())
    }

    fun warn(message: String?) {
        Log.w(tag, message.toString())
    }

    @JvmOverloads
    fun error(error: Throwable?, message: String? = null) {
        Log.e(tag, message ?: error?.message ?: "error", error)
    }
}
