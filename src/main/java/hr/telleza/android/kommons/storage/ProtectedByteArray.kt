package hr.telleza.android.kommons.storage

import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import app.security.keystore.KeyStoreProvider

class ProtectedByteArray {

	companion object {
		/**
		 * The key store provider, fetched from the helper on first use.
		 */
		private val keyStoreHelper: KeyStoreProvider by lazy {
			KeyStoreHelper.getInstance()
		}
	}
}
