/*
 * Supplies AesCipherBase with the password, salt and IV for wrapping one key under another. The
 * password is the input key followed by an embedded seed. The value returned as the salt is a key
 * derived from the wrapping key with a fixed Base64 salt. The IV is a fixed Base64 value. The
 * encrypt flag passed to the constructor is not read, so both directions use the same parameters.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class KeyWrapperWithIv extends AesCipherBase {

    private static final SecretString SEED_TEXT = new SecretFactory()
            .o0().c0().f().k0().u().E()
            .k0().L().i().U().D().g0()
            .x().S().E().e0().k().s()
            .n0().m0().q().u().k0().Y()
            .r().V().E().f0().m0().V()
            .T().L().z().p0().o().b0()
            .R().L().r().b0().R().R()
            .c0().d0().G().H().n0().L()
            .a().l().f0().c().O().I()
            .i().p().l().J().N().V()
            .H().g0().E().j0().S().i()
            .g0().M().b0().d().H().m0()
            .k0().q0().L().q().O().t0()
            .F().H().o0().j0().D().q()
            .f().z().B().B().Z();

    private static final SecretString CIPHER_KEY_TEXT = new SecretFactory()
            .a0().H().r().v().N().R()
            .r0().O().q0().Q().o().a0()
            .a0().r().t0().h().R().n()
            .u().t0().v().e0().B().B()
            .Z();

    private static final SecretString MAC_KEY_TEXT = new SecretFactory()
            .R().k0().c0().U().g0().b0()
            .k().i0().u0().F().k().l()
            .V().y().p().w().s0().w()
            .p0().q().e().U().B().B()
            .Z();

    /**
     * Holds inputKey followed by SEED_TEXT; destroyed in finalize.
     */
    private SecretString keyHolder;
    /**
     * Password input for the key that getSalt derives.
     */
    private SecretString wrappingKey;

    public KeyWrapperWithIv(SecretString wrappingKey, SecretString inputKey,
            boolean encrypt) throws TokenException {
        super(false, true);
        // Each concat result is kept in turn, giving the input key first and then the seed.
        keyHolder  = new SecretString();
        keyHolder  = keyHolder.concat(inputKey, true);
        keyHolder  = keyHolder.concat(SEED_TEXT, true);
        // The field is set before initCiphers because getSalt reads it.
        this.wrappingKey = wrappingKey;
        initCiphers();
    }

    @Override
    public final void finalize () throws Throwable {
        super.finalize();
        // Nulling after destroy stops a second finalize from destroying the same secret again.
        if (keyHolder != null) {
            keyHolder.destroy();
            keyHolder = null;
        }
    }

    @Override
    public final char[] getPassword () throws TokenException {
        // The returned characters are not cleared by this method.
        return keyHolder.toCharArray();
    }

    @Override
    public final byte[] getSalt () throws TokenException {
        char[] salt = null;  // sensitive
        try {
            salt     = CIPHER_KEY_TEXT.toCharArray();
            // The derived key length argument is the decoded salt's byte length. Changing
            // CIPHER_KEY_TEXT therefore changes both the salt and that argument.
            byte[] b = Base64.decode(new String(salt), Base64.DEFAULT);
            // Key derived from the wrapping key
            return deriveKey(wrappingKey.toCharArray(), b, b.length)
                    .getEncoded();
        } catch (Exception e) {
            // Wraps every failure as -1 with the original cause.
            throw new TokenException(-1, e);
        } finally {
            SecretString.clear(salt);
        }
    }

    @Override
    public final byte[] getIv () throws TokenException {
        char[] iv = null;  // sensitive
        try {
            iv = MAC_KEY_TEXT.toCharArray();
            // The fixed IV is shared by all instances.
            return Base64.decode(new String(iv), Base64.DEFAULT);
        } finally {
            SecretString.clear(iv);
        }
    }
}
