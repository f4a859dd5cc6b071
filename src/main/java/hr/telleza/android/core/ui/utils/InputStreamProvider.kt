/*
 * Supplies a new CachedInputStream on every call, opening the file held by the descriptor callback
 * and pairing it with a cipher created for that call.
 */
package hr.telleza.android.core.ui.utils

import android.content.Context
import app.support.BelteTraSupport
import app.ui.util.CachedInputStream
import java.io.FileInputStream

class InputStreamProvider(private val context: Context, private val descriptorCallback: FileDescriptorCallback): () -> CachedInputStream {

    override fun invoke(): CachedInputStream {
        val cipher = BelteTraSupport.createCipher(context, false)
        return CachedInputStream(FileInputStream(descriptorCallback.file), cipher)
    }

}
