package hr.telleza.android.crypto2;

import app.secret.SecretString;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The token SDK's licence check: a licence key is valid for one application, the one whose package
 * name derives it through the key identifier generator. No key is valid for a package it was not
 * derived from; an empty key or package is never valid.
 */
public final class LicenceKeyValidator {

    private final KeyIdentifierGenerator generator;

    public LicenceKeyValidator(KeyIdentifierGenerator generator) {
        this.generator = generator;
    }

    public boolean isValid(SecretString licenceKey, String packageName) throws TokenException {
        if (licenceKey == null || licenceKey.length() == 0 || packageName == null || packageName.isEmpty()) {
            return false;
        }
        String expected = generator.deriveIdentifier(SecretString.fromString(packageName));
        // Compared in constant time, so the check does not tell how much of a key matched.
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                licenceKey.toString().getBytes(StandardCharsets.UTF_8));
    }
}
