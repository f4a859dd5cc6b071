package hr.telleza.android.crypto2;

/**
 * Derives the storage names for an alias's encrypted key, IV and salt.
 */
public interface KeyNameProvider {
    String getEncryptedKeyName(String keyAlias);

    String getIvKeyName(String keyAlias);

    String getSaltKeyName(String keyAlias);
}
