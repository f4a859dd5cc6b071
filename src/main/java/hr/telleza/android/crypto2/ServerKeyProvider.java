/*
 * Gives AesCipherBase a second fixed set of key inputs with the same structure as the PIN
 * provider: a password returned as characters, and a salt and IV stored as Base64 text and decoded
 * on demand. Three static SecretString fields are built once when the class loads, and each getter
 * reads exactly one of them.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class ServerKeyProvider extends AesCipherBase {
  /**
   * Built once from a SecretFactory chain ending in Z(); it is the only field returned without
   * Base64 decoding.
   */
  private static final SecretString primaryKeyText
      = new SecretFactory().k0().Y().m0().y().b0().m0().g0().o0().r0().e0().o0().h0().t0().h()
      .s0().q().S().b().f().j().h0().l0().h().R().p().d().l().O().E().n0().I().H().h().R().s0().E().v()
      .t0().S().u().b().h().c().H().Y().Q().f0().w().T().V().g0().n().L().p0().l().p().r0().P().r0().b()
      .H().b().x().z().n0().b().M().E().r().r0().i0().e().m0().f0().s0().l0().c().N().b().l().h().f()
      .d0().b().S().k0().B().B().Z();

  /**
   * Read by getSalt despite the name, so replacing it changes the salt bytes.
   */
  private static final SecretString secondaryKeyText
      = new SecretFactory().k0().i0().r0().l().a0().d0().g0().l().S().v().G().f0().u0().T().s0().m0()
      .b().r0().i().l0().n0().R().B().B().Z();

  /**
   * Read by getIv despite the name, so replacing it changes the IV bytes.
   */
  private static final SecretString saltText
      = new SecretFactory().f0().O().I().L().h0().Y().O().c().r0().s0().b().l().b().o0().r0().I().h()
      .S().j0().U().n0().U().B().B().Z();


  @Override public final char[] getPassword() throws TokenException {
    return primaryKeyText.toCharArray();
  }

  @Override public final byte[] getSalt() throws TokenException {
    char[] saltPassord = null;
    try {
      saltPassord = secondaryKeyText.toCharArray();
      // Decodes with Base64.DEFAULT flags, and invalid text raises IllegalArgumentException from
      // decode.
      return Base64.decode(new String(saltPassord), 0);
    } finally {
      // The finally block clears the temporary characters whether decoding returned or threw.
      SecretString.clear(saltPassord);
    }
  }

  @Override public final byte[] getIv() throws TokenException {
    char[] ivSaltPassord = null;
    try {
      ivSaltPassord = saltText.toCharArray();
      // Mirrors getSalt but decodes the IV text instead.
      return Base64.decode(new String(ivSaltPassord), 0);
    } finally {
      SecretString.clear(ivSaltPassord);
    }
  }

  /**
   * Has an empty body, so all construction work happens in the superclass.
   */
  public ServerKeyProvider() throws TokenException {}

  @Override public final void finalize() throws Throwable {
    // Only forwards to the superclass finalizer.
    super.finalize();
  }
}
