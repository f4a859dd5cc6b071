/*
 * Builds PlayCore log lines: the stored message serves as a prefix, and formatMessage joins it
 * with text formatted under Locale.US as "prefix : text". The two-argument constructor prepends
 * the process UID and PID unless debug is 2.
 */
package app.playcore

import android.os.Process
import android.text.TextUtils
import android.util.Log
import app.livedata.Statement
import app.util.ObjectProvider
import com.google.gson.JsonIOException
import java.util.IllegalFormatException
import java.util.Locale

class PlayCoreLogger(override var message: String) : CoreConstants, ObjectProvider
{
    constructor(message: String, debug: Int) : this(
        if(debug != 2)
        "UID: [${Process.myUid()}]  PID: [${Process.myPid()}] $message"
        else message
    )

    fun logInfo(message: String, vararg args: Any?)
    {
        // Level 4 is Log.INFO; the parameter message is the format, while this.message is the
        // prefix.
        if(!Log.isLoggable("PlayCore", 4)) { return }
        Log.i("PlayCore", formatMessage(this.message, message, *args))
    }

    companion object Companion
    {
        @JvmStatic
        fun formatMessage(tag: String, format: String, vararg args: Any?): String
        {
            var formatted = format
            // With no args the format is never run, so a % sign stays exactly as written.
            if(args.isNotEmpty())
            {
                try { formatted = String.format(Locale.US, formatted, *args) }
                catch (e: IllegalFormatException)
                {
                    Log.e("PlayCore", "Unable to format $formatted", e)
                    // Example: the format "%d items" with the argument "x" yields "%d items [x]".
                    formatted = "$formatted [${TextUtils.join(", ", args)}]"
                }
            }
            return "$tag : $formatted"
        }
    }

    override fun handleStatement(statement: Statement) { }

    override fun asJsonOrThrow(): Any?
    {
        throw JsonIOException(message)
    }
}
