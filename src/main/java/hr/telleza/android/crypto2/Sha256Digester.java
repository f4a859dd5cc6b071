/*
 * Keeps one SHA-256 MessageDigest, created when the class loads and shared by all callers. digest
 * is synchronized because MessageDigest holds internal state between calls.
 */
package hr.telleza.android.crypto2;

import java.security.MessageDigest;

/**
 * Singleton representation of sha 256 digester
 */
public final class Sha256Digester {
    private MessageDigest digest;

    private static Sha256Digester instance = new Sha256Digester();

    public static Sha256Digester getInstance() {
        return Sha256Digester.instance;
    }

    public final synchronized byte[] digest(byte[] data) {
        return digest.digest(data);
    }

    private Sha256Digester() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
