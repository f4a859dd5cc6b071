package app.messages

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.concurrent.HandlerExecutor
import android.os.Handler
import android.os.Looper
import logging.Logger

/**
 * Log tags and the small helpers that go with them. A tag is the simple class name of the object
 * that logs.
 */
object LogTags {

    @JvmStatic
    fun tagOf(owner: Any): String = owner.javaClass.simpleName

    @JvmStatic
    fun tag(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun tagFor(owner: Any): String = tagOf(owner)

    /** The coroutine scope that ends with the owner's lifecycle. */
    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun mainThreadExecutor(): HandlerExecutor = HandlerExecutor(Handler(Looper.getMainLooper()))

    @JvmStatic
    fun log(message: String?) = Logger.log(message)

    @JvmStatic
    fun logError(error: Throwable?, message: String?) = Logger.logError(error, message)

    /** Throws NullPointerException for null, as a `!!` would. */
    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
