/*
 * Holds a Bundle and keeps large ones out of the parcel itself. writeToParcel marshals the bundle
 * and writes it inline when it is small. When it is over CACHE_SIZE, it encrypts the bytes with
 * AES-GCM into a temp file and writes only a tag, the size, the file path and the random key and
 * IV. The Parcel constructor reads the same layout back, and restoreBundle copies the result into
 * a caller's Bundle. Writing and restoring both empty the held bundle afterwards.
 */
package hr.telleza.android.evneren

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@Suppress("ALL")
class FatParcelable : Parcelable {

    /**
     * The threshold is in bytes: 400 * 1024 = 409600. A bundle that marshals to 409601 bytes goes
     * to a file, and one of 409600 bytes stays inline.
     */
    private val CACHE_SIZE = 400 * 1024

    var bundle: Bundle? = null


    companion object {

        @JvmField
        val CREATOR = SwitchingParcelCreator<FatParcelable>(28)

        /**
         * Draws 32 random bytes and writes them to the parcel so the reader can decrypt. The bytes
         * are split into a 16-byte AES key and a 16-byte IV.
         */
        fun writeKeyAndIv(parcel: Parcel): Pair<SecretKeySpec, IvParameterSpec> {
            val bytes = ByteArray(32)
            val sr = SecureRandom()
            sr.nextBytes(bytes)
            parcel.writeByteArray(bytes)

            val key = SecretKeySpec(bytes, 0, 16, "AES")
            val iv = IvParameterSpec(bytes, 16, 16)
            return Pair(key, iv)
        }

        /**
         * Reads back the 32 bytes from writeKeyAndIv and splits them the same way.
         */
        fun readKeyAndIv(parcel: Parcel): Pair<SecretKeySpec, IvParameterSpec> {
            val bytes = ByteArray(32)
            parcel.readByteArray(bytes)

            val key = SecretKeySpec(bytes, 0, 16, "AES")
            val iv = IvParameterSpec(bytes, 16, 16)
            return Pair(key, iv)
        }

        // Empties the caller's bundle once its contents are copied.
        @JvmStatic
        fun clearBundle(b: Bundle?) {
            if (b != null) {
                // Each step has its own try, so a failure in clear() still lets the key-by-key
                // removal run. Failures are logged and never rethrown.
                try {
                    b.clear()
                } catch (ex: Throwable) {
                    Log.w("FatParcelable", "Fail to clear bundle.", ex)
                    ex.printStackTrace()
                }
                try {
                    for (k in b.keySet()) {
                        b.remove(k)
                    }
                } catch (ex: Throwable) {
                    Log.w("FatParcelable", "Fail to remove keys from bundle.", ex)
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * The caller's bundle is copied first and then emptied, so its contents live only in this
     * holder.
     */
    constructor(bundle: Bundle?) {
        if (bundle != null) {
            this.bundle = Bundle(bundle)
            clearBundle(bundle)
        } else {
            this.bundle = null
        }
    }

    fun restoreBundle(bundle: Bundle?) {
        if (bundle == null) return

        val bundleToRestoreFrom = this.bundle ?: return

        // Loaders are tried in order, and null entries are skipped. The first loader with which
        // putAll succeeds ends the loop. If none succeeds, the target bundle gets nothing, and the
        // held bundle is still cleared below.
        val classLoaders = arrayOf(
            bundle.classLoader,
            null,
            Looper.getMainLooper().thread.contextClassLoader,
            Thread.currentThread().contextClassLoader,
            FatParcelable::class.java.classLoader
        )

        for (classLoader in classLoaders) {
            if (classLoader == null) continue
            try {
                bundleToRestoreFrom.classLoader = classLoader
                bundle.putAll(bundleToRestoreFrom)
                break
            } catch (e: Throwable) {
                Log.w("FatParcelable", "Fail to unmarshall parcel with classloader: $classLoader")
                e.printStackTrace()
            }
        }

        clearBundle(bundleToRestoreFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true only when the file's canonical parent is exactly the canonical temp directory.
     * Files in its subdirectories are rejected, and so are paths that resolve elsewhere.
     */
    private fun isInTempDir(file: File): Boolean {
        val tmpDir = System.getProperty("java.io.tmpdir") ?: return false
        val base = File(tmpDir).canonicalFile
        return file.canonicalFile.parentFile == base
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        System.currentTimeMillis()
        var size = 0
        // The parcel layout starts with a tag byte: 2 for no bundle, 1 for an encrypted file and 0
        // for the bundle written inline.
        if (bundle == null) {
            dest.writeByte(2)
            return
        }

        val bundle = bundle
        val tempParcel = Parcel.obtain()
        val start = dest.dataPosition()
        var written = false
        try {
            bundle?.writeToParcel(tempParcel, flags)
            size = tempParcel.dataSize()

            if (size > CACHE_SIZE) {
                dest.writeByte(1)
                dest.writeInt(size)

                var stream: CipherOutputStream? = null
                try {
                    // The absolute path goes into the parcel, and the reader opens this same file
                    // by that path.
                    val cacheFile = File.createTempFile("bundle", ".fat")
                    dest.writeString(cacheFile.absolutePath)
                    val keyAndIv = writeKeyAndIv(dest)
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(
                        Cipher.ENCRYPT_MODE,
                        keyAndIv.first,
                        keyAndIv.second
                    )

                    stream = CipherOutputStream(
                        FileOutputStream(cacheFile),
                        cipher
                    )
                    stream.write(tempParcel.marshall())
                    stream.flush()
                    written = true
                } catch (ex: IOException) {
                    ex.printStackTrace()
                } catch (ex: NoSuchPaddingException) {
                    ex.printStackTrace()
                } catch (ex: NoSuchAlgorithmException) {
                    ex.printStackTrace()
                } catch (ex: InvalidKeyException) {
                    ex.printStackTrace()
                } finally {
                    try {
                        stream?.close()
                    } catch (e: IOException) {
                        written = false
                        e.printStackTrace()
                    }
                }
                // If the file path failed, the parcel is rewound to start. That overwrites the
                // tag, size, path and key already written with tag 0 and the inline bytes, so the
                // reader takes the inline branch.
                if (!written) {
                    dest.setDataPosition(start)
                    dest.writeByte(0)
                    dest.appendFrom(tempParcel, 0, tempParcel.dataSize())
                }

            } else {
                dest.writeByte(0)
                dest.appendFrom(tempParcel, 0, tempParcel.dataSize())
            }
        } finally {
            // Clears the held bundle even after a successful write, so a second write of this
            // instance carries an empty bundle.
            clearBundle(bundle)
            tempParcel.recycle()
        }

    }

    constructor(parcel: Parcel) {
        System.currentTimeMillis()
        var size = 0
        // Tag 2 leaves bundle null. Any other tag gets an empty bundle, which only tags 1 and 0 go
        // on to fill.
        val hasCache = parcel.readByte()
        if (hasCache.toInt() == 2) {
            return
        }

        bundle = Bundle(Thread.currentThread().contextClassLoader)
        if (hasCache.toInt() == 1) {
            size = parcel.readInt()
            val cacheFileStr = parcel.readString()
            val cacheFile = File(cacheFileStr)

            var stream: CipherInputStream? = null
            try {
                val keyAndIv = readKeyAndIv(parcel)
                if (!isInTempDir(cacheFile)) {
                    throw IOException("Cache file is outside of the temporary directory.")
                }
                // GCM appends its authentication tag to the ciphertext, so the file is longer than
                // size. Here size only has to be non-negative and no larger than the file length.
                if (size < 0 || size.toLong() > cacheFile.length()) {
                    throw IOException("Invalid cache size: $size bytes.")
                }
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    keyAndIv.first,
                    keyAndIv.second
                )

                stream = CipherInputStream(
                    FileInputStream(cacheFile),
                    cipher
                )
                val btRead = ByteArray(size)
                var offset = 0
                // Force read total length of stream.
                var tmp = stream.read(btRead)
                // Reads repeat while each call returns more than 0 bytes, adding to offset. For
                // example, with size 100 delivered as 60 then 40 bytes, offset reaches 100 and the
                // length check passes.
                while (tmp > 0) {
                    offset += tmp
                    tmp = stream.read(btRead, offset, size - offset)
                }
                if (offset != size) {
                    throw IOException("Invalid cache size. Read: $offset, expected: $size bytes.")
                }
                val cacheParcel = Parcel.obtain()
                cacheParcel.unmarshall(btRead, 0, size)
                cacheParcel.setDataPosition(0)

                bundle?.readFromParcel(cacheParcel)
            } catch (ex: IOException) {
                ex.printStackTrace()
            } catch (ex: NoSuchPaddingException) {
                ex.printStackTrace()
            } catch (ex: NoSuchAlgorithmException) {
                ex.printStackTrace()
            } catch (ex: InvalidKeyException) {
                ex.printStackTrace()
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else if (hasCache.toInt() == 0) {
            bundle?.readFromParcel(parcel)
        }
    }

}
