/*
 * Supplies AesCipherBase with random passwords, salts and IVs, all drawn from the random it
 * inherits.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.ProtectedBytes;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class SecureRandomSource extends AesCipherBase {

    public SecureRandomSource() throws TokenException {

    }

    @Override
    public final char[] getPassword() throws TokenException {
        byte[] bytes = new byte[256];
        char[] password;
        try {
            random.nextBytes(bytes);
            // Flag 0 is Base64.DEFAULT, so the 344-character encoding of 256 bytes includes line
            // breaks. On any failure the result is null, and the raw bytes go to
            // ProtectedBytes.wipe either way.
            password = Base64.encodeToString(bytes, 0).toCharArray();
        } catch (Exception e) {
            password = null;
        } finally {
            ProtectedBytes.wipe(bytes);
        }

        return password;
    }

    @Override
    public final byte[] getSalt() {

        return random.generateSeed(16);
    }

    @Override
    public final byte[] getIv() {
        byte[] iv = new byte[16];
        random.nextBytes(iv);

        return iv;
    }
}
