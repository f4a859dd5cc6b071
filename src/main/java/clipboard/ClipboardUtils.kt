package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * Copies a text to the system clipboard and confirms it with the given message, if any.
 */
object ClipboardUtils {

    fun copy(context: Context, text: String?, message: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Text", text))
        message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}
