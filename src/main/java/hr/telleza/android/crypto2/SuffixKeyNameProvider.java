package hr.telleza.android.crypto2;

/**
 * Each name is the alias with a fixed suffix appended. Changing a suffix leaves values stored
 * under the old name unreachable.
 */
public final class SuffixKeyNameProvider implements KeyNameProvider {
    @Override
    public String getEncryptedKeyName(String keyAlias) {
        return new StringBuilder(keyAlias).append(TokenConstants.encryptedKeySuffix.toString()).toString();
    }

    @Override
    public String getIvKeyName(String keyAlias) {
        return new StringBuilder(keyAlias).append(TokenConstants.ivKeySuffix.toString()).toString();
    }

    @Override
    public String getSaltKeyName(String keyAlias) {
        return new StringBuilder(keyAlias).append(TokenConstants.saltKeySuffix.toString()).toString();
    }
}
