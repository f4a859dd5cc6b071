package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * A private preferences file: the token SDK keeps launch codes and the PINs wrapped under the
 * biometric key in it, byte values as Base64 text.
 */
public class PreferenceStore {
    public static final String DEFAULT_NAME = "tokenPreferences";
    /** The shared store, made once from the application context by its first user. */
    public static PreferenceStore instance;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this(context, DEFAULT_NAME);
    }

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The bytes stored under key, or null when there are none. */
    public byte[] readBytes(String key) {
        String value = preferences.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public void writeBytes(String key, byte[] value) {
        preferences.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    /** False when the removal could not be written. */
    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
