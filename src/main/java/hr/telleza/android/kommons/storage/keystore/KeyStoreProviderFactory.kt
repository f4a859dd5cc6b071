/*
 * Chooses the key store implementation by platform version: AndroidKeyStoreManager below Android 9
 * (P), and SystemKeyStore from Android 9 onward.
 */
package hr.telleza.android.kommons.storage.keystore

import android.os.Build
import app.security.keystore.AndroidKeyStoreManager
import app.security.keystore.KeyStoreProvider
import app.security.keystore.SystemKeyStore

internal object KeyStoreProviderFactory : () -> KeyStoreProvider {
    override fun invoke(): KeyStoreProvider =
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.P )
            AndroidKeyStoreManager
        else
            SystemKeyStore
}
