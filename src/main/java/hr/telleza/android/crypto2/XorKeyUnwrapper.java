/*
 * Supplies AesCipherBase with the parameters KeystoreBackedVault uses to wrap and unwrap a key
 * under the user's pin. The password is the pin followed by an embedded seed. Unlike the other
 * wrappers, this class returns the salt as plain decoded Base64 rather than a derived key. The
 * salt and IV are fixed, so the same pin always yields the same cipher setup.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class XorKeyUnwrapper extends AesCipherBase {

    private static final SecretString SEED_TEXT = new SecretFactory()
            .q().f0().i().I().k().m0().c()
            .j().u().o().c().U().d()
            .z().c0().S().f0().a0().U().P()
            .h().O().e0().t0().g0().G()
            .j0().c().l().L().i0().b0()
            .H().R().j0().a0().m0().E()
            .J().D().l0().z().s0().N()
            .o().c0().a().d0().p().p()
            .p().v().N().U().S()
            .T().n().I().b().q().o0()
            .f0().f0().d0().y().d0().c0()
            .o0().l().n().V().q0()
            .G().t0().i0().Y().k().v()
            .x().h0().i().V().e0().z()
            .i0().e0().B().B().Z();

    private static final SecretString CIPHER_KEY_TEXT = new SecretFactory()
            .E().z().l().L().e0()
            .M().d().e().N().T().u0()
            .m().p0().I().p().b0().H()
            .g0().F().a().f().U().B()
            .B().Z();

    private static final SecretString MAC_KEY_TEXT = new SecretFactory()
            .e0().z().V().n0().m0().t0()
            .N().p().m().l().Q().l()
            .H().k().F().E().v().F()
            .j0().o().t0().z().B().B()
            .Z();

    /**
     * Holds the pin followed by SEED_TEXT; destroyed in finalize.
     */
    private SecretString keyHolder;

    public XorKeyUnwrapper(SecretString inputKey) throws TokenException {
        // Delegates with true; the boolean is not read.
        this(inputKey, true);
    }

    public XorKeyUnwrapper(SecretString inputKey, boolean ignore)
            throws TokenException {
        super(false, true);
        // Each concat result is kept, so the password is the pin first and then the seed.
        keyHolder  = new SecretString();
        keyHolder  = keyHolder.concat(inputKey, true);
        keyHolder  = keyHolder.concat(SEED_TEXT, true);
        initCiphers();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // Nulling after destroy stops repeated finalization from destroying the same secret twice.
        if (keyHolder != null) {
            keyHolder.destroy();
            keyHolder = null;
        }
    }

    @Override
    public final char[] getPassword ()
            throws TokenException {
        // Returns the combined secret without clearing it.
        return keyHolder.toCharArray();
    }

    @Override
    public final byte[] getSalt ()
            throws TokenException {
        char[] salt = null;  // sensitive
        try {
            salt = CIPHER_KEY_TEXT.toCharArray();
            // Decoded from a fixed value, so the salt is the same for every pin.
            return Base64.decode(new String(salt), Base64.DEFAULT);
        }
        finally {
            SecretString.clear(salt);
        }
    }

    @Override
    public final byte[] getIv ()
            throws TokenException {
        char[] iv = null;  // sensitive
        try {
            iv = MAC_KEY_TEXT.toCharArray();
            // The same fixed IV is used for every instance.
            return Base64.decode(new String(iv), Base64.DEFAULT);
        } finally {
            SecretString.clear(iv);
        }
    }
}
