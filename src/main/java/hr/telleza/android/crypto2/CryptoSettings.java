/*
 * Mutable holder for cipher, MAC and hash choices plus salt, info and password secrets. It only
 * stores these values and hands them out; nothing here checks or combines them.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;

public final class CryptoSettings {

    private KeyEncryptionAlgorithm cipherAlgorithm;
    private HashAlgorithm macAlgorithm;
    private HashAlgorithm hashAlgorithm;
    /**
     * salt, info and password are SecretString references held exactly as given.
     */
    private SecretString salt;
    private SecretString info;
    private SecretString password;

    /**
     * Defaults to the AES_CBC_128 cipher and to SHA256 for both MAC and hash. salt, info and
     * password stay null until their setters run.
     */
    public CryptoSettings() {

        super();
        this.cipherAlgorithm = KeyEncryptionAlgorithm.AES_CBC_128;
        // One chained assignment sets both fields to the same constant; changing one later through
        // its setter leaves the other unchanged.
        this.hashAlgorithm = this.macAlgorithm = HashAlgorithm.SHA256;
    }

    public final KeyEncryptionAlgorithm getCipherAlgorithm() {

        return cipherAlgorithm;
    }

    public final HashAlgorithm getMacAlgorithm() {

        return macAlgorithm;
    }

    public final HashAlgorithm getHashAlgorithm() {

        return hashAlgorithm;
    }

    public final SecretString getSalt() {

        return salt;
    }

    public final SecretString getInfo() {

        return info;
    }

    public final SecretString getPassword() {

        return password;
    }

    public final void setMacAlgorithm(HashAlgorithm macAlgorithm) {

        this.macAlgorithm = macAlgorithm;
    }

    public final void setHashAlgorithm(HashAlgorithm hashAlgorithm) {

        this.hashAlgorithm = hashAlgorithm;
    }

    public final void setPassword(SecretString password) {

        this.password = password;
    }

    public final void setCipherAlgorithm(KeyEncryptionAlgorithm cipherAlgorithm) {

        this.cipherAlgorithm = cipherAlgorithm;
    }

    public final void setInfo(SecretString info) {

        this.info = info;
    }

    public final void setSalt(SecretString salt) {

        this.salt = salt;
    }
}
