/*
 * Supplies AesCipherBase with the password, salt and IV its ciphers use. The password and IV come
 * from fixed embedded values. The value returned as the salt is not a fixed value: it is a key
 * derived with deriveKey from the caller's key and a fixed Base64 salt. The constructor stores the
 * caller's key before calling initCiphers, so all three getters can already read their inputs when
 * initCiphers runs.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class AesKeyLoader extends AesCipherBase {

    private static final SecretString SEED_TEXT = new SecretFactory()
            .g0().L().s().y().n().h().k().Q().c().w().h0().b().E().I().i0().o().e()
            .G().p().E().N().u0().S().k0().O().u0().w().E().O().U().S().G().T().L().d().c0().q().q().p().V().h0().N()
            .j0().s().f().j().o0().t0().F().a().h().o().d().b0().D().D().e0().e().j().g0().o0().q0().t0().b().e0().J()
            .J().N().m().H().n0().l().f().p().s0().a0().u().k0().q0().Q().M().d0().t0().l0().o0().s0().B().B().Z();

    private static final SecretString CIPHER_KEY_TEXT = new SecretFactory()
            .m0().m().G().j0().a0().b0().p0().J().Q().b0().l0().t0().T().k0().O()
            .u().d().m0().w().Y().E().s0().B().B().Z();

    private static final SecretString MAC_KEY_TEXT = new SecretFactory()
            .D().Q().p().p0().d().T().a0().i0().m0().o0().e0().V().a().N().y().P()
            .f().n().H().n().d().U().B().B().Z();

    /**
     * Caller-supplied key kept as-is and used only as the password input to deriveKey in getSalt.
     */
    private SecretString keyHolder;

    public AesKeyLoader(SecretString inputKey)
            throws TokenException {
        super(false);
        // Assigned before initCiphers so that getSalt, which reads keyHolder, never sees null
        // during initialisation.
        keyHolder = inputKey;
        initCiphers();
    }

    @Override
    public final void finalize ()
            throws Throwable {
        super.finalize();
    }

    @Override
    public final byte[] getIv ()
            throws TokenException {
        // Kept outside the try so the finally block can clear the decoded characters even when
        // Base64 decoding throws.
        char[] iv = null;  // sensitive
        try {
            iv = MAC_KEY_TEXT.toCharArray();
            return Base64.decode(new String(iv), Base64.DEFAULT);
        } finally {
            SecretString.clear(iv);
        }
    }

    @Override
    public final char[] getPassword ()
            throws TokenException {
        // Returns the embedded secret's characters unchanged; the caller's key plays no part in
        // the password, only in getSalt.
        return SEED_TEXT.toCharArray();
    }


    @Override
    public final byte[] getSalt             ()
            throws TokenException {
        char[] salt = null;  // sensitive

        try {
            salt     = CIPHER_KEY_TEXT.toCharArray();
            byte[] b = Base64.decode(new String(salt), Base64.DEFAULT);
            // The third argument to deriveKey is the decoded salt's length, so a 16-byte salt
            // gives 16. The result is the encoded key, not the salt itself. Any failure, including
            // bad Base64, becomes TokenException(-1) with the cause kept.
            return deriveKey(keyHolder.toCharArray(), b, b.length).getEncoded();
        }
        catch (Exception e) {
            throw new TokenException(-1, e);
        } finally {
            SecretString.clear(salt);
        }
    }
}
