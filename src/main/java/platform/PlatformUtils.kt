package platform

import android.os.Build
import java.math.BigInteger
import java.security.MessageDigest

object PlatformUtils {

    @JvmStatic
    fun isAtLeastN(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    fun isAtLeastP(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** The MD5 of the bytes as 32 hex digits, as FileHasher gives for a file. */
    @JvmStatic
    fun calculateHash(bytes: ByteArray): String =
        "%32s".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16)).replace(' ', '0')
}
