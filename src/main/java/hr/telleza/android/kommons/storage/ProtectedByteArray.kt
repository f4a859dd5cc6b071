package hr.telleza.android.kommons.storage

import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import app.security.keystore.KeyStoreProvider

class ProtectedByteArray {

	companion object {
		/**
		 * Touching KeyStoreProvider first initializes that object before the helper instance is
		 * fetched.
		 */
		private val keyStoreHelper: KeyStoreHelper by lazy {
			KeyStoreProvider
			KeyStoreHelper.getInstance()
		}
	}
}
