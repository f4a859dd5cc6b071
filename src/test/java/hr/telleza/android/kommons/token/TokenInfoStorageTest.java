package hr.telleza.android.kommons.token;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;


import hr.telleza.android.kommons.storage.EncryptedValue;
import hr.telleza.android.kommons.storage.KSSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The token's info kept in the app's own preferences file: written, read back from disk by a fresh reader, removed. */
@RunWith(RobolectricTestRunner.class)
public class TokenInfoStorageTest {

    @Test
    public void serialNumberSurvivesReopenAndClearRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Storages opened by an earlier test in this sandbox belong to that test's application and files.
        KSSharedPreferences.INSTANCES.clear();
        TokenInfoHolder holder = new TokenInfoHolder(app);
        holder.setTokenSerialNumber("7", "SN-0042");

        KSSharedPreferences reread = new KSSharedPreferences(app, "actinf", true, true, null);
        assertEquals("SN-0042", reread.getString("tsn7", null));

        holder.clear("7");
        assertFalse(new KSSharedPreferences(app, "actinf", true, true, null).contains("tsn7"));
    }

    @Test
    public void storedKeyOutlivesTheCallersWipe() {
        KSSharedPreferences prefs = new KSSharedPreferences(RuntimeEnvironment.getApplication(), "hmk", false, false, null);
        byte[] key = {1, 2, 3};
        prefs.edit().putEncrypted("k", key).apply();
        key[0] = 0;
        Object stored = prefs.get("k");
        assertArrayEquals(new byte[] {1, 2, 3}, stored instanceof EncryptedValue ? ((EncryptedValue) stored).decrypt() : (byte[]) stored);
    }
}
