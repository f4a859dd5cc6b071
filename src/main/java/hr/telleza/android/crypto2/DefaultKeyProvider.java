/*
 * Provides a password, salt and IV for AesCipherBase, each read from a SecretString constant, with
 * the salt and IV stored as Base64 text and decoded on request. Unlike the other providers' empty
 * constructors, this one passes false and true to the superclass and then calls initCiphers, so
 * the cipher setup that uses these three getters runs during construction.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class DefaultKeyProvider extends AesCipherBase {
  private static final SecretString primaryKeyText
      = new SecretFactory().o0().s().t0().l0().J().N().z().d().n0().m0().S()
      .M().D().n0().Y().u0().h().F().b().v().c0().d().r().q0().Q().O().k().a().j().L().g0().e0().S().J()
      .q().R().k0().h0().t0().r0().U().k().n0().f().L().G().q0().f0().D().l().c0().u0().g0().o().q0().m()
      .s0().k().b().o().o().o0().U().c0().c().D().h().s0().n().f0().L().t0().F().t0().o0().q0().b().k().f()
      .d0().x().q0().Q().u0().q().z().B().B().Z();

  private static final SecretString secondaryKeyText
      = new SecretFactory().l().u().x().q().d0().d().l0().e().f0().t0()
      .b().r0().y().a0().P().x().T().r().c().R().Y().e0().B().B().Z();

  private static final SecretString saltText
      = new SecretFactory().d0().x().q0().t0().s0().j0().p0().g0().q0().y().p().S().H().P().M().s()
      .O().q0().i().b().T().e0().B().B().Z();


  @Override public final char[] getPassword() throws TokenException {
    // No copy is cleared here; the caller owns the returned characters and should clear them.
    return primaryKeyText.toCharArray();
  }

  @Override public final byte[] getSalt() throws TokenException {
    char[] saltPassord = null;
    try {
      saltPassord = secondaryKeyText.toCharArray();
      return Base64.decode(new String(saltPassord), 0);
    } finally {
      // Clearing happens in finally so the temporary characters are wiped even when Base64
      // decoding throws.
      SecretString.clear(saltPassord);
    }
  }

  @Override public final byte[] getIv() throws TokenException {
    char[] ivSaltPassord = null;
    try {
      ivSaltPassord = saltText.toCharArray();
      // The same decode-and-clear pattern as getSalt, applied to the IV constant.
      return Base64.decode(new String(ivSaltPassord), 0);
    } finally {
      SecretString.clear(ivSaltPassord);
    }
  }

  public DefaultKeyProvider() throws TokenException {
    // The superclass constructor must run before initCiphers, which relies on these overridden
    // getters.
    super(false, true);
    initCiphers();
  }

  @Override public final void finalize() throws Throwable {
    super.finalize();
  }
}
