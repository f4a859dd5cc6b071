package hr.telleza.android.kommons.storage

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.hooks.AppHooks
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.lang.ref.WeakReference
import java.security.Key
import java.security.PrivateKey
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import preferences.ChangeSet
import app.security.keystore.KeyStoreProvider

/**
 * Preferences held in memory and written encrypted to a file under filesDir; every read is served
 * from memory. It writes its own file layout, apart from the [KSSharedPreferences] that the app
 * opens.
 */
class KSSPPreferences(val context: Context) : SharedPreferences {

	private val mutex = Mutex()
	private var version: Long = 0
	private var data: ChangeSet = ChangeSet()
	private val listeners: ArrayList<WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>> = arrayListOf()

	override fun getAll(): MutableMap<String, *> {
		return data.getAll().toMutableMap()
	}

	override fun getString(key: String, defValue: String?): String? {
		return data[key] as? String ?: defValue
	}

	override fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? {
		@Suppress("UNCHECKED_CAST")
		return data[key] as? MutableSet<String> ?: defValue
	}

	override fun getInt(key: String, defValue: Int): Int {
		return data[key] as? Int ?: defValue
	}

	override fun getLong(key: String, defValue: Long): Long {
		return data[key] as? Long ?: defValue
	}

	override fun getFloat(key: String, defValue: Float): Float {
		return data[key] as? Float ?: defValue
	}

	/**
	 * Besides Boolean, nonzero Int, Long or Byte values read as true; any other type gives
	 * defValue.
	 */
	override fun getBoolean(key: String, defValue: Boolean): Boolean {
		return when (val value = data[key]) {
			is Boolean -> value
			is Int -> value != 0
			is Long -> value != 0L
			is Byte -> value != 0.toByte()
			else -> return defValue
		}
	}

	override fun contains(key: String): Boolean {
		return data.containsKey(key)
	}

	override fun edit(): SharedPreferences.Editor {
		return KSSPEditor(this)
	}

	override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
		// Held weakly, so a listener with no other strong reference stops getting callbacks once
		// collected.
		listeners += WeakReference(listener)
	}

	override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
		listeners.removeAll { it.get() == listener }
	}

	private fun getAESKeyFromKeyStore(): SecretKey {
		return keyStoreHelper.refreshAesKey("KSSPKey")
	}

	private fun getPrivateRSAKeyFromKeyStore(): PrivateKey {
		return AppHooks.getPrivateKeyDefault("KSSPKey", context)
	}

	private fun getPreferredImplementation(): () -> Key {
		// From API 23 the keystore key is AES; below that an RSA private key is used.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			::getAESKeyFromKeyStore
		}
		else {
			::getPrivateRSAKeyFromKeyStore
		}
	}

	/**
	 * Changes run in order on a copy under the mutex, so a later put, remove or clear in one edit
	 * overrides an earlier one. The key union reports each changed key once, e.g. old {a=1} with
	 * put b=2 then remove a reports a and b.
	 */
	private suspend fun applyChanges(changes: List<(MutableMap<String, Any?>) -> Unit>): ChangeSet {
		val changedKeys = ArrayList<String>()
		val newData = mutex.withLock {
			val oldValues = data.getAll()
			val newValues = HashMap<String, Any?>(oldValues)
			changes.forEach { it(newValues) }
			(oldValues.keys + newValues.keys).filterTo(changedKeys) { oldValues[it] != newValues[it] }
			data = ChangeSet(newValues)
			data
		}
		// Called outside the lock, on the thread that ran commit or apply.
		notifyListeners(changedKeys)
		return newData
	}

	private fun notifyListeners(keys: List<String>) {
		listeners.forEach {
			it.get()?.let { listener ->
				keys.forEach { key ->
					listener.onSharedPreferenceChanged(
							this@KSSPPreferences,
							key
					)
				}
			}
		}
	}

	/**
	 * File layout: a wrapped-key header, then the data IV length and IV, then the
	 * AES/CBC-encrypted serialized map. Below API 23 the header is the RSA-wrapped key length and
	 * bytes; from API 23 it is the GCM IV length and IV, then the wrapped key length and bytes.
	 */
	private suspend fun writeData(newData: ChangeSet) {
		mutex.withLock {
			// A snapshot at or below the last written version is skipped, so an older one cannot overwrite a newer one.
			if (version >= newData.version) return@withLock Unit
			version = newData.version
			try {
				FileOutputStream(
						File(
								context.filesDir, "KSSP.${
						context.packageName.replace(
								"\\W+".toRegex(),
								"."
						)
						}"
						)
				).use { fileOutput ->
					var output = ObjectOutputStream(fileOutput)
					// The data key is stored wrapped: with the RSA public key before Android M, with the keystore AES key after
					val aesKey = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						generateAesKey { keyBytes ->
							val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
							cipher.init(Cipher.ENCRYPT_MODE, AppHooks.getPublicKeyDefault("KSSPKey", context))
							val encrypted = cipher.doFinal(keyBytes)
							output.writeInt(encrypted.size)
							output.write(encrypted)
						}
					}
					else {
						val cipher = Cipher.getInstance("AES/GCM/NoPadding")
						cipher.init(Cipher.ENCRYPT_MODE, getAESKeyFromKeyStore())
						// The cipher picks the GCM IV at init; it is written before the wrapped
						// key it belongs to.
						output.writeInt(cipher.iv.size)
						output.write(cipher.iv)
						generateAesKey {
							val encrypted = cipher.doFinal(it)
							output.writeInt(encrypted.size)
							output.write(encrypted)
						}
					}
					val dataCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
					dataCipher.init(Cipher.ENCRYPT_MODE, aesKey)
					output.writeInt(dataCipher.iv.size)
					output.write(dataCipher.iv)
					// Flushes the plain header before the stream switches, so no header byte
					// passes through the data cipher.
					output.flush()
					output = ObjectOutputStream(CipherOutputStream(fileOutput, dataCipher))
					output.writeObject(HashMap(newData.getAll()))
					// Closing finishes the cipher and writes the final padded block.
					output.close()
				}
			}
			catch (e: Throwable) {
				// Any failure is only printed; commit still returns true.
				e.printStackTrace()
			}
		}
	}

	/**
	 * A fresh 256-bit data key on every write; storeKey gets its raw bytes to wrap and persist.
	 */
	private fun generateAesKey(storeKey: (ByteArray) -> Unit): SecretKey {
		val generator = KeyGenerator.getInstance("AES")
		generator.init(256)
		val key = generator.generateKey()
		storeKey(key.encoded)
		return key
	}

	class KSSPEditor constructor(private val preferences: KSSPPreferences) : SharedPreferences.Editor {

		private val changes: ArrayList<(MutableMap<String, Any?>) -> Unit> = ArrayList()

		override fun putString(key: String, value: String?): SharedPreferences.Editor {
			if (value != null) {
				changes.add { it[key] = value }
			}
			else {
				changes.add { it.remove(key) }
			}
			return this
		}

		override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
			if (values != null) {
				changes.add { it[key] = values }
			}
			else {
				changes.add { it.remove(key) }
			}
			return this
		}

		override fun putInt(key: String, value: Int): SharedPreferences.Editor {
			changes.add { it[key] = value }
			return this
		}

		override fun putLong(key: String, value: Long): SharedPreferences.Editor {
			changes.add { it[key] = value }
			return this
		}

		override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
			changes.add { it[key] = value }
			return this
		}

		override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
			changes.add { it[key] = value }
			return this
		}

		override fun remove(key: String): SharedPreferences.Editor {
			changes.add { it.remove(key) }
			return this
		}

		override fun clear(): SharedPreferences.Editor {
			changes.add { it.clear() }
			return this
		}

		private suspend fun addChanges(): ChangeSet {
			val newData = preferences.applyChanges(changes)
			changes.clear()
			return newData
		}

		override fun commit(): Boolean {
			runBlocking {
				val newData = addChanges()
				preferences.writeData(newData)
			}
			return true
		}

		override fun apply() {
			apply(null)
		}

		fun apply(onApplied: (() -> Unit)?) {
			// Memory updates before apply returns, so reads right after see the new values; only
			// the file write runs later on IO.
			runBlocking {
				val newData = addChanges()
				GlobalScope.launch(Dispatchers.IO) {
					preferences.writeData(newData)
					onApplied?.invoke()
				}
			}
		}
	}

	companion object {
		/**
		 * The key store provider KeyStoreHelper picks for this device, fetched on first use.
		 */
		private val keyStoreHelper: KeyStoreProvider by lazy {
			KeyStoreHelper.getInstance()
		}
	}
}
