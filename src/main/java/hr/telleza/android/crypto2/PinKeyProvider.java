/*
 * Supplies fixed password, salt and IV material to the AesCipherBase superclass through three
 * overridden getters, each reading one static SecretString built when the class loads. The
 * password comes back as raw characters, while the salt and IV are held as Base64 text and decoded
 * to bytes on every call.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class PinKeyProvider extends AesCipherBase {
  /**
   * Built once from a SecretFactory call chain ending in Z(), and read only by getPassword.
   */
  private static final SecretString primaryKeyText =
      new SecretFactory().e0().o0().O().n0().h().b().S().f0().k0().m0().d0().z().o0().b().T().l()
          .p0().e().n0().q().S().l().r0().S().s0().N().d().F().J().d().b().h().H().l0().u().j0().p0()
          .l().d().w().G().p().g0().y().D().S().L().b0().y().E().e().M().n0().R().f().k().g0().p()
          .V().d().h().f().j0().I().u0().g0().p().b().S().l().b0().c().Q().j().d().u0().O().t0().l()
          .b().S().u().s().P().e().r0().B().B().Z();

  /**
   * Whatever its name says, this text is the Base64 source that getSalt decodes.
   */
  private static final SecretString secondaryKeyText = new SecretFactory().F().G().h().f().h0().b()
      .u0().b().r0().d().S().I().G().p0().j().c().e().b().d().l().e().k0().B().B().Z();

  /**
   * Whatever its name says, this text feeds getIv, not getSalt.
   */
  private static final SecretString saltText = new SecretFactory().c0().i().O().r().h().S().x()
      .p0().v().z().f().U().g0().d().l().c().H().b().G().e().r0().s0().B().B().Z();


  @Override public final char[] getPassword() throws TokenException {
    return primaryKeyText.toCharArray();
  }

  @Override public final byte[] getSalt() throws TokenException {
    char[] saltPassord = null;
    try {
      saltPassord = secondaryKeyText.toCharArray();
      // Flag 0 is Base64.DEFAULT, so padding and line breaks are accepted, and malformed text
      // makes decode throw IllegalArgumentException.
      return Base64.decode(new String(saltPassord), 0);
    } finally {
      // Runs after a successful decode and after a failed one, handing the temporary character
      // array to SecretString.clear.
      SecretString.clear(saltPassord);
    }
  }

  @Override public final byte[] getIv() throws TokenException {
    char[] ivSaltPassord = null;
    try {
      ivSaltPassord = saltText.toCharArray();
      // Uses the same decode path as getSalt, but reads saltText.
      return Base64.decode(new String(ivSaltPassord), 0);
    } finally {
      SecretString.clear(ivSaltPassord);
    }
  }

  /**
   * Has no body, so all setup comes from the superclass constructor.
   */
  public PinKeyProvider() throws TokenException {}

  /**
   * Adds nothing and only delegates to the superclass finalizer.
   */
  @Override public final void finalize() throws Throwable {
    super.finalize();
  }
}
