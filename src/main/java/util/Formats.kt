package util

import android.util.Base64
import app.messages.LogTags

object Formats {

    @JvmStatic
    fun tagOf(owner: Any): String = LogTags.tagOf(owner)

    /** Base64 without line breaks, e.g. for a signing certificate. */
    @JvmStatic
    fun encodeBytes(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
