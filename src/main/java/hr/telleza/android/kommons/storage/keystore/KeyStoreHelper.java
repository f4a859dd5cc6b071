/*
 * Loads key store entries and hands out a lazily built KeyStoreProvider. loadEntry opens a key
 * store of the given type, loads it and reads one alias. getInstance builds the provider through
 * KeyStoreProviderFactory on first use and returns the same one afterwards.
 */
package hr.telleza.android.kommons.storage.keystore;

import logging.Logger;

import app.security.keystore.KeyStoreProvider;

import java.security.KeyStore;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class KeyStoreHelper {
    public static final KeyStoreHelper INSTANCE = new KeyStoreHelper();
    /**
     * kotlin.Lazy's default mode synchronizes the first build, so concurrent first calls share one
     * provider.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(KeyStoreProviderFactory.INSTANCE);

    public static final KeyStore.Entry loadEntry(KeyStoreHelper helper, String alias, String keyStoreType,
            KeyStore.LoadStoreParameter loadStoreParameter, KeyStore.ProtectionParameter protectionParameter) {
        KeyStore.Entry entry;

        try {
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(loadStoreParameter);
            entry = keyStore.getEntry(alias, protectionParameter);
        } catch (Exception e) {
            Logger.logError(e);
            entry = null;
        }

        return entry;
    }

    public static KeyStoreProvider getInstance() {
        return (KeyStoreProvider) lazyInstance.getValue();
    }
}
