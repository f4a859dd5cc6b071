/*
 * Supplies AesCipherBase with the password, salt and IV for wrapping keys under two secrets. The
 * password is the caller's new secret followed by an embedded seed. The value returned as the salt
 * is a key derived from a separate transport key using a fixed Base64 salt. The IV is a fixed
 * Base64 value, the same for every instance. finalize destroys the combined password once the
 * object is collected.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class DualKeyWrapper extends AesCipherBase {

    private static final SecretString SEED_TEXT = new SecretFactory()
            .S().c0().G().h().h().d0()
            .e().l().q().J().J().Q()
            .D().p0().l().D().L().j0()
            .a().j().j0().E().c().c0()
            .e0().O().R().m0().E().p()
            .T().D().L().m().k().Y()
            .y().i().m0().R().q().l()
            .z().s().g0().z().a().f()
            .k().n().t0().n0().l().U()
            .V().k().m0().q0().U().n()
            .e0().p().e0().N().l0().E()
            .l().s0().v().c().g0().S()
            .e().m().c().c0().q0().p0()
            .l().l0().O().o0().T().b0()
            .i().g0().B().B().Z();

    private static final SecretString CIPHER_KEY_TEXT = new SecretFactory()
            .l0().v().G().R().l().a()
            .E().u0().s0().i0().l().R()
            .I().d0().S().u0().m0()
            .u0().j().d().k().j()
            .B().B().Z();

    private static final SecretString MAC_KEY_TEXT = new SecretFactory()
            .M().v().l().c().i0().i()
            .S().h().r0().e0().l().w()
            .D().T().O().j().D().j()
            .n0().V().h().t0().B().B()
            .Z();

    /**
     * Holds newSecret followed by SEED_TEXT; getPassword hands it to the cipher setup.
     */
    private SecretString keyHolder;
    // password from which the key returned by getSalt is derived
    private SecretString wrappingKey;

    public DualKeyWrapper(SecretString transportKey, SecretString inputKey)
            throws TokenException {
        // The public form passes true for the boolean flag, which the private constructor never
        // reads.
        this(transportKey, inputKey, true);
    }

    private DualKeyWrapper(SecretString transportKey, SecretString newSecret,
                           boolean ignore)
            throws TokenException {
        super(false, true);
        // Built from an empty SecretString and kept as each concat result, so the order is fixed:
        // first the caller's secret, then the seed.
        keyHolder  = new SecretString();
        keyHolder  = keyHolder.concat(newSecret, true);
        keyHolder  = keyHolder.concat(SEED_TEXT, true);
        // Set before initCiphers because getSalt reads wrappingKey; a null transport key would
        // make getSalt fail with -1.
        wrappingKey = transportKey;
        initCiphers();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // The field is nulled after destroy, so a repeated finalize skips it instead of destroying
        // it twice.
        if (keyHolder != null) {
            keyHolder.destroy();
            keyHolder = null;
        }
    }

    @Override
    public final char[] getPassword ()
            throws TokenException {
        // Returns the combined secret; this method does not clear the array.
        return keyHolder.toCharArray();
    }

    @Override
    public final byte[] getSalt ()
            throws TokenException {
        char[] salt = null;  // sensitive
        try {
            salt         = CIPHER_KEY_TEXT.toCharArray();
            // The decoded salt length is passed as deriveKey's third argument, so the derived key
            // depends on both the transport key and this fixed salt.
            byte[] saltB = Base64.decode(new String(salt), Base64.DEFAULT);
            // Key derived from the wrapping key
            return deriveKey(wrappingKey.toCharArray(), saltB, saltB.length)
                    .getEncoded();
        } catch (Exception e) {
            // Any failure, including malformed Base64, becomes TokenException(-1) with the cause
            // kept.
            throw new TokenException(-1, e);
        } finally {
            SecretString.clear(salt);
        }
    }

    @Override
    public final byte[] getIv ()
            throws TokenException {
        char[] iv = null;  // sensitive
        try {
            iv = MAC_KEY_TEXT.toCharArray();
            // The same IV bytes are returned on every call and for every instance.
            return Base64.decode(new String(iv), Base64.DEFAULT);
        } finally {
            SecretString.clear(iv);
        }
    }
}
