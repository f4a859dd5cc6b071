/*
 * Derives a key from a PIN and a seed that the subclass supplies, and can also delete a database
 * file by name. deriveKey refuses the main thread when version is above 30. It then asks loadSeed
 * for the seed, with a lock flag taken from the action, and hands the PIN bytes, the seed and the
 * version to PinDerivation. The PIN bytes are zeroed on both the success path and the failure
 * path. Subclasses must supply loadSeed.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import crypto.PinDerivation
import hr.telleza.android.crypto.TokenKeyGenerator.TokenKeyGeneratorAction
import hr.telleza.android.crypto.pinderivation.PinDerivationException
import java.io.File
import java.security.GeneralSecurityException
import java.util.Arrays
import logging.Logger
import pin.Pin

abstract class DatabaseCallback(@JvmField val version: Int) {

    // The PIN derivations extend this class and open no database, so these do nothing unless a
    // subclass overrides them.
    open fun onConfigure(db: SupportSQLiteDatabase) {}
    open fun onCreate(db: SupportSQLiteDatabase) {}
    open fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    open fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    open fun onOpen(db: SupportSQLiteDatabase) {}

    @Throws(PinDerivationException::class)
    abstract fun loadSeed(seedName: String?, isLocked: Boolean) : ByteArray

    @Throws(PinDerivationException::class)
    open fun deriveKey(action: TokenKeyGeneratorAction?, pin: Pin?, seedName: String?, keySize: Int): ByteArray? {
        Logger.d("keySize: $keySize")
        // The caller's thread is compared with the main looper's thread; with version 30 or lower
        // the check is skipped, so those versions may run on the main thread.
        if (Looper.getMainLooper().thread === Thread.currentThread() && version > 30) {
            throw PinDerivationException("Cannot run this function on UI thread")
        }

        // isLocked is true only for the LOCK action; a null action or any other action passes
        // false.
        val seed: ByteArray = loadSeed(seedName, action == TokenKeyGeneratorAction.LOCK)
        Logger.log("seed loaded")

        val pinBytes = Pin.toBytes(pin)

        val key: ByteArray
        try {
            key = PinDerivation.deriveKey(pinBytes, seed, version, keySize)
        } catch (e: GeneralSecurityException) {
            // The PIN bytes are zeroed before rethrowing so they do not stay in memory after a
            // failure; the original exception is kept as the cause.
            Arrays.fill(pinBytes, 0.toByte())
            throw PinDerivationException(String.format("Device dos not support '%s' !!!", "HmacSHA256"), e)
        }

        Arrays.fill(pinBytes, 0.toByte())
        return key
    }

    companion object {

        @JvmStatic
        fun deleteDatabaseFile(fileName: String) {
            // In-memory database names have no file behind them, so they return without deleting
            // anything.
            if (fileName.contains(":memory:")) {
                return
            }
            // blank names do not point at a file
            if (fileName.trim { it <= ' ' }.isEmpty()) {
                return
            }
            Log.w("SupportSQLite", "deleting the database file: $fileName")
            try {
                // Failures are only logged, so the caller gets no signal that the file may still
                // exist.
                SQLiteDatabase.deleteDatabase(File(fileName))
            } catch (e: Exception) {
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }
    }
}
