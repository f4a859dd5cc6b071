package guard

import android.util.Log
import app.messages.LogTags

object Guards {

    /** Runs a lookup of the fraud SDK under its label; a failure is logged and gives null. */
    @JvmStatic
    fun <T> tryOrNull(owner: Any, label: String, call: () -> T): T? =
        try {
            call()
        } catch (e: Exception) {
            Log.w(LogTags.tagOf(owner), "$label failed", e)
            null
        }
}
