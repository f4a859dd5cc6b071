/*
 * Mutable holder for key protection parameters: a KeyProvServerFinished kind, a KeyLengths
 * protection value, and owner id, label and certificate as SecretString. Each field starts null
 * and is set and read independently, with no validation.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;

public final class KeyProtectionSettings {

    private KeyProvServerFinished kind;
    /**
     * The three SecretString fields keep the caller's references, not copies.
     */
    private SecretString ownerId;
    private SecretString label;
    private KeyLengths protection;
    private SecretString certificate;

    public final KeyProvServerFinished getKind() {

        return kind;
    }

    public final SecretString getCertificate() {

        return certificate;
    }

    public final KeyLengths getProtection() {

        return protection;
    }

    public final SecretString getOwnerId() {

        return ownerId;
    }

    public final SecretString getLabel() {

        return label;
    }

    public final void setKind(KeyProvServerFinished kind) {

        this.kind = kind;
    }

    public final void setOwnerId(SecretString ownerId) {

        this.ownerId = ownerId;
    }

    public final void setLabel(SecretString label) {

        this.label = label;
    }

    public final void setProtection(KeyLengths protection) {

        this.protection = protection;
    }

    public final void setCertificate(SecretString certificate) {

        this.certificate = certificate;
    }
}
