/*
 * Mutable holder for PSKC key provisioning parameters, with plain getters and setters that do no
 * validation or conversion. Unset references stay null and the key length stays 0.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;

public final class PskcParameters {

    /**
     * Fixed default with no setter, so every instance reports this name.
     */
    private String keyName = "telleza.keyName.ACPassword";

    public final String getKeyName() {
        return this.keyName;
    }

    private HashAlgorithm primaryKeyValue;

    public final void setSecondaryKeyValue(HashAlgorithm sets) {
        this.secondaryKeyValue = sets;
    }

    /**
     * Fixed default with no setter, so every instance reports this profile.
     */
    private String algorithmProfile = "telleza.algorithmProfile.any";

    private HashAlgorithm secondaryKeyValue;
    private KeyEncryptionAlgorithm keyEncryptionAlgorithm;
    /**
     * Stays 0 until setKeyLength is called and is not checked against the key encryption
     * algorithm.
     */
    private int keyLength;

    public final String getAlgorithmProfile() {
        return this.algorithmProfile;
    }

    public final HashAlgorithm getPrimaryKeyValue() {
        return this.primaryKeyValue;
    }

    private SecretString secret;

    public final SecretString getSecret() {
        return this.secret;
    }

    public final HashAlgorithm getSecondaryKeyValue() {
        return this.secondaryKeyValue;
    }

    public final void setKeyLength(int sets3) { this.keyLength = sets3; }

    public final KeyEncryptionAlgorithm getKeyEncryptionAlgorithm() {
        return this.keyEncryptionAlgorithm;
    }

    private PassphraseWrapType passphraseWrapType;
    private KeyContainerType keyContainerType;
    /**
     * These arrays are stored and returned by reference, so later changes to a caller's array show
     * through the getters.
     */
    private byte[] encryptedKey;
    private byte[] authKey;
    private byte[] keyData;

    public final void setEncryptedKey(byte[] data) {
        encryptedKey = data;
    }

    public final void setAuthKey(byte[] s3) {
        authKey = s3;
    }

    public final void setPrimaryKeyValue(HashAlgorithm sets) {
        primaryKeyValue = sets;
    }

    public final byte[] getEncryptedKey() {
        return this.encryptedKey;
    }

    public final byte[] getAuthKey() { return this.authKey; }

    public final byte[] getKeyData() {
        return this.keyData;
    }

    public final void setKeyEncryptionAlgorithm(KeyEncryptionAlgorithm sets) {
        this.keyEncryptionAlgorithm = sets;
    }

    public final void setKeyContainerType(KeyContainerType aesret) {
        this.keyContainerType = aesret;
    }

    public final void setPassphraseWrapType(PassphraseWrapType record) {
        this.passphraseWrapType = record;
    }

    public final void setSecret(SecretString sets) {
        this.secret = sets;
    }

    public final void setKeyData(byte[] s) { this.keyData = s; }

    public final int getKeyLength() {
        return this.keyLength;
    }

    public final PassphraseWrapType getPassphraseWrapType() {
        return this.passphraseWrapType;
    }

    public final KeyContainerType getKeyContainerType() {
        return this.keyContainerType;
    }

}
