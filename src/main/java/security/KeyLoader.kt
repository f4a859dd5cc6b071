/*
 * Loads a masked key asset, named by the current server connection, into keyBytes, and separately
 * creates a random 256-bit AES key in secretKey.
 */
package security

import android.util.Base64
import app.remote.messages.ServerConnection
import app.remote.messages.SdkComponents
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class KeyLoader(sdkInstance: SdkComponents) {

    var keyBytes: ByteArray

    var secretKey: SecretKey


    init {
        val components = sdkInstance as SdkComponents
        val mid = (components.statusHolder.current as ServerConnection).keyFilename
        // Reads the key asset, drops the armour lines, base64-decodes it and removes the byte mask
        keyBytes = components.appContext.assets.open(mid).reader().useLines {
            it
                .toList()
                .filter { !it.contains("-----") }
                .fold("") { acc, s -> acc + s }
                .encodeToByteArray()
                .let { Base64.decode(it, Base64.DEFAULT) }
                .let { decoded ->
                    val mask = "CHANGEME".encodeToByteArray()
                    // Subtracts the mask byte at i % 8 from each byte, so the mask repeats every 8
                    // bytes.
                    ByteArray(decoded.size) { i ->
                        var value = decoded[i] - mask[i % 8]
                        // Example: 10 minus 70 gives -60, which is raised to 196 and stored as
                        // that byte.
                        if (value < 0) value += 256
                        value.toByte()
                    }
                }
        }

        // A fresh key is generated on each construction and is independent of keyBytes.
        secretKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    }
}
