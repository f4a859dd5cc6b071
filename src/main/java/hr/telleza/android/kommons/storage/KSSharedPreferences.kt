/*
 * Keeps a preference map in memory and saves it to an app-private file, encrypting the contents
 * with a scheme chosen at each write. The constructor reads the file once, first restoring a
 * leftover temp copy, and decodes the entries into data; reads are then served from that map
 * without locks. Edits go through applyChanges, which builds a new map from a copy and swaps it
 * in. writeData then serializes a given ChangeSet under a separate mutex, renaming the old file to
 * a temp name so an interrupted write can be rolled back. Instances are cached per file name
 * through getSharedStorage.
 */
package hr.telleza.android.kommons.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.SystemClock
import android.security.keystore.KeyProperties
import crypto.encryptValue
import crypto.getRsaPrivateKey
import crypto.getRsaPublicKey
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import keychecks.canPerform
import logging.Logger
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.ByteString.Companion.readByteString
import preferences.Change
import preferences.ChangeSet
import preferences.Clear
import preferences.Put
import preferences.Remove
import prefs.StorageProvider
import app.action.SeedRandom

/**
 * Provides SharedPreferences functionality.
 *
 * The main advantages over standard SharedPreferences are:
 *  - Supports android KeyStore
 *  - Encrypts the contents of the preferences (values and keys) when written to storage
 *
 * Note that this provider still serves the cleartext preference data contained in a map.
 *
 * A simple implementation of SharedPreferences.Editor is provided at [edit].
 *
 * Upon writing the contents to storage encryption is performed and data is saved to
 * the app's files directory (the one returned by [android.content.Context.getFilesDir]).
 *
 * *Important* concurrency notes:
 *  - Updating this instance's data ([data] property) is synchronized using a mutex.
 *  - Writing data to storage is synchronized using another mutex (notably a different one).
 */
class KSSharedPreferences internal constructor(
    val context: Application,
    private val fileName: String,
    private val useKeyStore: Boolean,
    private val asyncEdits: Boolean,
    private val onError: ((Exception) -> Unit)? = null,
) : StorageProvider {

    /**
     * State shared by every instance: the per-name instance cache with its lock, and access to the
     * single key store AES key.
     */
    companion object {
        /**
         * Alias of the one key store AES key used by every instance for implementations 2 and 4,
         * whatever the file name.
         */
        private const val KEY_STORE_HELPER_ALIAS = "KSSKey"

        /**
         * Monitor guarding INSTANCES inside getSharedStorage; any other access to INSTANCES needs
         * the same monitor to stay consistent with it.
         */
        @JvmField
        val LOCK = Any()

        /**
         * Only passed to canPerform in getPreferredImplementation; getKeyStoreKey asks
         * KeyStoreHelper for its instance directly.
         */
        private val keyStoreHelper by lazy {
            KeyStoreHelper.getInstance()
        }

        /**
         * Instances of running [KSSharedPreferences]s.
         */
        @JvmField
        val INSTANCES = mutableMapOf<String, KSSharedPreferences>()

        /**
         * The one instance per file name. Bits of [defaultsMask]: 2 opens the default file, 4 turns
         * the key store on, 8 makes edits asynchronous.
         */
        @JvmStatic
        fun getSharedStorage(context: Context, fileName: String?, useKeyStore: Boolean, defaultsMask: Int): KSSharedPreferences {
            // Bit 2 overrides fileName, so fileName may be null only when that bit is set;
            // otherwise !! throws. Example: mask 6 (bits 2 and 4) opens "KSSharedPreferences" with
            // the key store on and edits not asynchronous.
            val name = if ((defaultsMask and 2) != 0) "KSSharedPreferences" else fileName!!
            synchronized(LOCK) {
                // getOrPut inside the lock creates at most one instance per name; later calls get
                // that instance unchanged, so their useKeyStore and mask bits 4 and 8 have no
                // effect.
                return INSTANCES.getOrPut(name) {
                    KSSharedPreferences(
                        context.applicationContext as Application, name,
                        (defaultsMask and 4) != 0 || useKeyStore, (defaultsMask and 8) != 0
                    )
                }
            }
        }

        /**
         * Loads the AES key under KEY_STORE_HELPER_ALIAS and creates a 128-bit AES key for CTR
         * mode with no padding only when loading returns null. Locking on the helper stops two
         * threads from both finding no key and creating it twice. Reading and writing both call
         * this for implementations 2 and 4, so they agree on the key.
         */
        private fun getKeyStoreKey(): SecretKey {
            synchronized(KeyStoreHelper.getInstance()) {
                return with(KeyStoreHelper.getInstance()) {
                    loadSecretKey(KEY_STORE_HELPER_ALIAS, "AndroidKeyStore", null, null) ?: createSecretKey(
                        KEY_STORE_HELPER_ALIAS,
                        KeyProperties.KEY_ALGORITHM_AES,
                        128,
                        "AndroidKeyStore",
                        KeyProperties.BLOCK_MODE_CTR,
                        KeyProperties.ENCRYPTION_PADDING_NONE,
                        false,
                        false,
                        false,
                    )
                }
            }
        }

        /**
         * Counterpart of writeString: an Int byte count, then that many bytes decoded as UTF-16.
         * The count is of bytes, not characters.
         */
        private fun ObjectInputStream.readString(): String {
            val byteCount: Int = readInt()
            return readByteString(byteCount).string(Charsets.UTF_16)
        }

        /**
         * Encodes with the JDK UTF-16 charset, which prepends a 2-byte byte-order mark, so "ab" is
         * written as count 6 followed by 6 bytes.
         */
        private fun ObjectOutputStream.writeString(string: String) {
            val bytes = string.toByteArray(Charsets.UTF_16)
            writeInt(bytes.size)
            write(bytes)
        }
    }

    /**
     * Version of the last ChangeSet that writeData accepted; it starts at 0, so the first set with
     * a version above 0 is written.
     */
    private var version: Long = 0

    /**
     * Serializes writeData calls, while applyMutex serializes applyChanges; keeping them separate
     * lets a new change set be built while an older one is still being written.
     */
    private val writeMutex = Mutex()
    private val applyMutex = Mutex()
    /**
     * Name of the rollback copy in the same files directory, e.g. "prefs" becomes "_prefs_".
     */
    private val tempFileName = "_${fileName}_"
    /**
     * Held weakly, so registering does not keep a listener alive; entries whose listener was
     * collected stay until unregister is called with null.
     */
    val listeners =
        mutableListOf<WeakReference<OnSharedPreferenceChangeListener>>()
    /**
     * Within this class the map is only ever replaced as a whole, by init and applyChanges, never
     * changed in place, so a lock-free reader sees either the old map or the new one.
     */
    var data: MutableMap<String, Any>
        private set

    /**
     * Runs the whole load synchronously in the constructor; any failure is logged and reported to
     * onError, and data keeps the entries decoded before it.
     */
    init {
        val now = SystemClock.elapsedRealtime()
        val readData = mutableMapOf<String, Any>()
        var fileInput: FileInputStream? = null
        try {
            val file = context.getFileStreamPath(fileName)
            val tempFile = context.getFileStreamPath(tempFileName)
            // A leftover temp file means the last write didn't finish, it holds the last complete data
            if (tempFile.exists()) {
                if (file.exists()) {
                    // Deleting the partial file first lets the rename put the temp copy in its
                    // place.
                    file.delete()
                }
                tempFile.renameTo(file)
            }
            // Layout: a header byte, then for encrypted types a 16-byte data IV and that type's
            // key material, then the entry stream, encrypted unless the type is 3. The reads below
            // must follow writeData's order exactly.
            if (file.exists()) {
                var stream = ObjectInputStream(FileInputStream(file).also { fileInput = it })
                // High bit: keys are written as UTF-16 strings; low bits: implementation type
                val header = stream.readByte()
                // The byte is widened with its sign, which the masks absorb: header 0x84 (-124)
                // gives implementation 4 and utf16Keys true.
                val implementation = (header.toInt() and 0b0000_0111).toByte()
                val utf16Keys = (header.toInt() and 0b1000_0000) != 0
                // Type 3 has no IV or key material; the entries follow directly in the plain
                // stream.
                if (implementation != 3.toByte()) {
                    val iv = ByteArray(16)
                    stream.readFully(iv)
                    val ivSpec = IvParameterSpec(iv)

                    val decryptionKey: SecretKey = when (implementation.toInt()) {
                        1 -> {
                            // Type 1: an Int length and an RSA-encrypted 16-byte AES key,
                            // decrypted with the private key under "KSSPKey".
                            val encryptedKey = ByteArray(stream.readInt())
                            stream.readFully(encryptedKey)
                            val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                            rsaCipher.init(Cipher.DECRYPT_MODE, getRsaPrivateKey("KSSPKey", context))
                            SecretKeySpec(rsaCipher.doFinal(encryptedKey), "AES")
                        }

                        // Type 2: the key store key itself encrypts the data, so the file stores
                        // no key material.
                        2 -> getKeyStoreKey()

                        // Type 4: a 16-byte IV, then an Int length and the AES key, encrypted in
                        // CTR mode with the key store key under that IV.
                        4 -> {
                            val keyStoreKey = getKeyStoreKey()
                            val keyIV = ByteArray(16)
                            stream.readFully(keyIV)
                            val ksCipher = Cipher.getInstance("AES/CTR/NoPadding")
                            ksCipher.init(Cipher.DECRYPT_MODE, keyStoreKey, IvParameterSpec(keyIV))
                            val encryptedKey = ByteArray(stream.readInt())
                            stream.readFully(encryptedKey)
                            SecretKeySpec(ksCipher.doFinal(encryptedKey), "AES")
                        }

                        else -> throw InvalidParameterException("Invalid implementation type: $implementation")
                    }

                    // The data cipher reads through the outer stream, and the new
                    // ObjectInputStream consumes the stream header that writeData's inner
                    // ObjectOutputStream wrote inside the ciphertext.
                    val cipher = Cipher.getInstance("AES/CTR/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, decryptionKey, ivSpec)
                    stream = ObjectInputStream(CipherInputStream(stream, cipher))
                }

                // Entry stream: an Int count, then that many pairs of key and typed value;
                // anything after the last entry is not read.
                stream.use { input ->
                    val count = input.readInt()
                    for (index in 0 until count) {
                        // Files whose header has the high bit clear hold keys in readUTF form;
                        // writeData always sets that bit and writes keys with writeString.
                        val key = if (utf16Keys) input.readString() else input.readUTF()
                        // Each value starts with a type byte. Types 5 and 6 (readUTF strings and
                        // sets) are only read, never written; writeData emits 9 and 10 for those
                        // values instead.
                        val value: Any? = when (val type = input.readByte().toInt()) {
                            1 -> input.readBoolean()
                            2 -> input.readInt()
                            3 -> input.readLong()
                            4 -> input.readFloat()
                            5 -> input.readUTF()
                            6 -> mutableSetOf<String>().apply {
                                repeat(input.readInt()) { add(input.readUTF()) }
                            }
                            7 -> {
                                val bytes = ByteArray(input.readInt())
                                input.readFully(bytes)
                                // Type 7 holds the bytes that writeData got from
                                // EncryptedValue.decrypt; here those bytes go through
                                // encryptValue, and its result is what the map holds.
                                encryptValue(bytes, context)
                            }
                            8 -> ByteArray(input.readInt()).also { input.readFully(it) }
                            9 -> input.readString()
                            10 -> mutableSetOf<String>().apply {
                                repeat(input.readInt()) { add(input.readString()) }
                            }
                            else -> {
                                Logger.warn("Unknown type at $key, type $type")
                                // One unknown type aborts the whole load; entries already decoded
                                // stay in readData.
                                throw IllegalArgumentException("Unknown type at $key, type $type")
                            }
                        }
                        if (value != null) {
                            readData[key] = value
                            Logger.debug("read $key")
                        }
                    }
                }
            }

            Logger.debug(
                "Read duration: " + (SystemClock.elapsedRealtime() - now) + "ms"
            )
        } catch (e: Exception) {
            // The file is closed here only on failure; on success stream.use has closed it.
            // Example: if entry 3 of 5 fails, data ends up with entries 1 and 2.
            Logger.error(e, "Error reading preference data")
            runCatching { fileInput?.close() }
            onError?.invoke(e)
        }
        data = readData
    }

    /**
     * Builds the new map from a copy of data, so readers never see a half-applied batch, then
     * swaps it in and wraps it in a ChangeSet for writeData. applyMutex keeps two batches from
     * both starting from the same old map and losing one batch's changes.
     */
    suspend fun applyChanges(changes: ArrayList<Change>): ChangeSet {
        applyMutex.withLock {
            val newData = getAll()

            for (change in changes) {
                when (change) {
                    // Changes apply in list order, so Clear followed by Put leaves only that key,
                    // and Put followed by Clear leaves nothing. A Put with a null value removes
                    // the key.
                    Clear -> newData.clear()
                    is Put -> change.value?.let { newData[change.key] = it } ?: newData.remove(change.key)
                    is Remove -> newData.remove(change.key)
                }
            }

            // Setting data not within write mutex
            data = newData
            return ChangeSet(data)
        }
    }

    /**
     * Writes one ChangeSet under writeMutex. Errors are not thrown; they are logged and handed to
     * onError.
     */
    suspend fun writeData(changeSet: ChangeSet): Unit? = writeMutex.withLock {
        // Sets that are not newer than the last accepted one are skipped, so an older set that
        // gets the lock after a newer one cannot overwrite it. Example: once version 5 is done,
        // set 4 returns at once.
        if (version >= changeSet.version) {
            return@withLock Unit
        }

        @Suppress("NAME_SHADOWING")
        val data = changeSet.data
        var fileOutput: FileOutputStream? = null

        try {
            val now = SystemClock.elapsedRealtime()

            val file = context.getFileStreamPath(fileName)
            val tempFile = context.getFileStreamPath(tempFileName)
            // The previous complete file moves aside first and stays as the temp file until the
            // write succeeds; init restores it after an interrupted write.
            if (file.exists()) {
                file.renameTo(tempFile)
            }
            version = changeSet.version

            // Same layout that init reads: the header byte, IV and key material go through this
            // outer stream, then the entries go through a second ObjectOutputStream over the
            // cipher.
            var stream = ObjectOutputStream(file.outputStream().also { fileOutput = it })
            // Chosen on every write, so the format can change from one write to the next; init
            // reads any of them from the header.
            val implementation = getPreferredImplementation()
            // High bit: keys are written as UTF-16 strings; low bits: implementation type
            stream.writeByte(
                implementation.toInt() or
                        0b1000_0000
            )
            // A fresh random 16-byte IV per write keeps CTR mode from reusing a keystream under
            // the same key.
            if (implementation != 3.toByte()) {
                val iv = ByteArray(16)
                SeedRandom.nextBytes(iv)
                val ivSpec = IvParameterSpec(iv)
                stream.write(iv)

                val encryptionKey: SecretKey = when (implementation.toInt()) {
                    // Type 1: a new random AES key on each write, stored RSA-encrypted with the
                    // public key under "KSSPKey" as an Int length followed by the bytes.
                    1 -> {
                        // Store the encryption key, encrypted with the RSA key
                        val writeKey: (ByteArray) -> Unit = { keyBytes ->
                            val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                            rsaCipher.init(Cipher.ENCRYPT_MODE, getRsaPublicKey("KSSPKey", context))
                            val encryptedKey = rsaCipher.doFinal(keyBytes)
                            stream.writeInt(encryptedKey.size)
                            stream.write(encryptedKey)
                        }
                        // Generate new key
                        val keyBytes = with(ByteArray(16)) {
                            SeedRandom.nextBytes(this)
                            this
                        }
                        writeKey(keyBytes)
                        SecretKeySpec(keyBytes, "AES")
                    }

                    // Type 2 stores nothing more; init fetches the same key by alias.
                    2 -> getKeyStoreKey()

                    // Type 4: a new random AES key on each write, wrapped in CTR mode by the key
                    // store key under its own random IV. It is written as that IV, an Int length
                    // and 16 encrypted bytes, since CTR adds no padding.
                    4 -> {
                        val keyStoreKey = getKeyStoreKey()
                        val tempKeyIV = ByteArray(16)
                        SeedRandom.nextBytes(tempKeyIV)
                        val tempKeyIVSpec = IvParameterSpec(tempKeyIV)

                        // Store the encryption key, encrypted with the KeyStore key
                        stream.write(tempKeyIV)
                        val ksCipher = Cipher.getInstance("AES/CTR/NoPadding")
                        ksCipher.init(Cipher.ENCRYPT_MODE, keyStoreKey, tempKeyIVSpec)
                        val writeKey: (ByteArray) -> Unit = { keyBytes ->
                            val encryptedKey = ksCipher.doFinal(keyBytes)
                            stream.writeInt(encryptedKey.size)
                            stream.write(encryptedKey)
                        }
                        // Generate new key
                        val keyBytes = with(ByteArray(16)) {
                            SeedRandom.nextBytes(this)
                            this
                        }
                        writeKey(keyBytes)
                        SecretKeySpec(keyBytes, "AES")
                    }

                    else -> throw InvalidParameterException("Invalid implementation type: $implementation")
                }

                // stream.use below closes this CipherOutputStream, which finishes the cipher and
                // closes the file; the entries are not complete on disk before then.
                val cipher = Cipher.getInstance("AES/CTR/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, ivSpec)
                stream = ObjectOutputStream(CipherOutputStream(stream, cipher))
            }

            // Each entry is the key written with writeString, a type byte, then the value in the
            // form that init's matching type branch reads.
            stream.use {
                it.writeInt(data.size)
                Logger.debug(
                    "preferences size: ${data.size}"
                )
                for ((key, value) in data) {
                    Logger.debug(
                        "writing: $key"
                    )

                    it.writeString(key)
                    when (value) {
                        is String -> {
                            it.writeByte(9)
                            it.writeString(value)
                        }
                        is MutableSet<*> -> {
                            it.writeByte(10)
                            it.writeInt(value.size)
                            for (v in value) {
                                it.writeString(v.toString())
                            }
                        }
                        is Int -> {
                            it.writeByte(2)
                            it.writeInt(value)
                        }
                        is Long -> {
                            it.writeByte(3)
                            it.writeLong(value)
                        }
                        is Float -> {
                            it.writeByte(4)
                            it.writeFloat(value)
                        }
                        is Boolean -> {
                            it.writeByte(1)
                            it.writeBoolean(value)
                        }
                        is ByteArray -> {
                            it.writeByte(8)
                            it.writeInt(value.size)
                            it.write(value)
                        }
                        is EncryptedValue -> {
                            // The decrypted copy is written as type 7 and then zeroed, so the
                            // plain bytes don't stay in this array.
                            val bytes = value.decrypt()
                            it.writeByte(7)
                            it.writeInt(bytes.size)
                            it.write(bytes)
                            bytes.fill(0)
                        }
                        else -> {
                            Logger.warn(
                                "Unknown data type for $key =  $value"
                            )
                        }
                    }
                }

                // Write random bytes to end of file
                it.write(
                    with(ByteArray(16)) {
                        // These 16 random bytes follow the last entry; init stops after count
                        // entries and never reads them.
                        SeedRandom.nextBytes(this)
                        this
                    }
                )
            }

            // Reached only when every write above succeeded; on failure the temp file stays for
            // init to restore.
            tempFile.delete()

            Logger.debug(
                "Write duration " + (SystemClock.elapsedRealtime() - now) + "ms"
            )
        } catch (e: Exception) {
            // fileOutput is closed here because stream.use either did not run or did not finish.
            Logger.error(e, "Error writing preference data")
            runCatching { fileOutput?.close() }
            onError?.invoke(e)
        }
    }

    /**
     * Each editor gets the asyncEdits flag fixed at construction.
     */
    override fun edit(): EncryptingPreferencesEditor = EncryptingPreferencesEditor(this, asyncEdits)

    /**
     * Reads the current map without any lock.
     */
    operator fun get(key: String): Any? = data[key]

    /**
     * No locks, returns a copy of the current data.
     */
    override fun getAll(): MutableMap<String, Any> = data.toMutableMap()

    override fun contains(key: String): Boolean = data.containsKey(key)

    /**
     * as? makes a stored value of another type return defValue instead of throwing; e.g. an Int
     * under key makes getBoolean return defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        data[key] as? Boolean ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = data[key] as? Float ?: defValue

    override fun getInt(key: String, defValue: Int): Int = data[key] as? Int ?: defValue

    override fun getLong(key: String, defValue: Long): Long = data[key] as? Long ?: defValue

    override fun getString(key: String, defValue: String?): String? =
        data[key] as? String ?: defValue

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        data[key] as? MutableSet<String> ?: defValues

    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        // A null listener is ignored, and the same listener can be added more than once.
        listener?.let { listeners += WeakReference(it) }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        // Compares each referent by equality, so passing null removes only the entries whose
        // listener has been collected.
        listeners.removeAll {
            it.get() == listener
        }
    }

    /**
     * Tests for the preferred file format usage, stronger files require more expensive
     * operations.
     *
     * Implementations:
     *  1. A random AES/CTR key, stored encrypted with the RSA key
     *  2. The AES/CTR key managed by the android keystore
     *  3. No encryption
     *  4. A random AES/CTR key, stored encrypted with the android keystore key
     *
     * Doesn't test for the file's validity!
     */
    private fun getPreferredImplementation(): Byte {
        // Checked in order: type 4 when useKeyStore is off or when the key store key can be
        // obtained; otherwise 3 if the RSA private key can't be obtained, else 1. Only 1, 3 or 4
        // come out of here, yet init still reads files of type 2.
        val implementation: Int =
            when {
                !useKeyStore -> 4
                canPerform(keyStoreHelper) { getKeyStoreKey() } -> 4
                useKeyStore && !canPerform(keyStoreHelper) { getRsaPrivateKey("KSSPKey", context) } -> 3
                else -> 1
            }

        Logger.debug(
            "Preferred implementation: $implementation"
        )
        return implementation.toByte()
    }
}
