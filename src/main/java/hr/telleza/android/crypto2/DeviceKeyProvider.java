/*
 * Gives AesCipherBase its password, salt and IV, each held as a SecretString constant. getPassword
 * hands back the raw characters, while getSalt and getIv decode Base64 text into bytes and clear
 * the intermediate characters. Construction does nothing beyond the implicit superclass
 * no-argument constructor.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class DeviceKeyProvider extends AesCipherBase {
  private static final SecretString primaryKeyText
      = new SecretFactory().M().S().p0().l().B().T().b0().p0().l0().y()
      .L().r0().l().s().b().b().g0().s0().T().a0().B().f0().f().k0().O().u0().j().r0().f0().h().r()
      .k0().e().S().l().h0().c0().r0().J().q().Q().h().e0().t0().f0().l().O().v().b().u0().m().G().o().d().l()
      .j0().b().l().b().b().D().n().m0().S().T().d0().k0().r0().q0().b().f().m().v().V().v().f0().p0()
      .f0().d0().Y().S().v().b().l().f().k0().B().B().Z();

  private static final SecretString secondaryKeyText
      = new SecretFactory().v().S().b().l().d().x().n().p0().D().k0().n().E().b().o().D().n().a0()
      .E().g0().e().n().k().B().B().Z();

  /**
   * Built with the same factory call sequence as ivText in AesCipher.
   */
  private static final SecretString saltText
      = new SecretFactory().m0().x().v().p0().D().z().b().n().l().E().n().u0().T().l().I()
      .E().r().n().b().E().l().m().B().B().Z();


  @Override public final char[] getPassword() throws TokenException {
    // The characters are returned without clearing, so wiping them falls to whoever calls this.
    return primaryKeyText.toCharArray();
  }

  @Override public final byte[] getSalt() throws TokenException {
    char[] saltPassord = null;
    try {
      saltPassord = secondaryKeyText.toCharArray();
      return Base64.decode(new String(saltPassord), 0);
    } finally {
      // Runs even if decoding fails, so the Base64 characters of the salt never outlive the call.
      SecretString.clear(saltPassord);
    }
  }

  @Override public final byte[] getIv() throws TokenException {
    char[] ivSaltPassord = null;
    try {
      ivSaltPassord = saltText.toCharArray();
      // Flag 0 selects Base64 DEFAULT decoding; the temporary characters are cleared in finally
      // below.
      return Base64.decode(new String(ivSaltPassord), 0);
    } finally {
      SecretString.clear(ivSaltPassord);
    }
  }

  public DeviceKeyProvider() throws TokenException {
  }

  @Override public final void finalize() throws Throwable {
    super.finalize();
  }
}
