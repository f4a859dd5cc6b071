/*
 * Supplies the secret inputs that AesCipherBase asks for: a password from getPassword, a salt from
 * getSalt and an IV from getIv, each taken from its own SecretString constant. The salt and IV
 * constants hold Base64 text that is decoded into bytes, while the password characters are handed
 * back undecoded. The constructor adds nothing and runs the superclass no-argument constructor.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class BackupKeyProvider extends AesCipherBase {
  private static final SecretString primaryKeyText
      = new SecretFactory().h().c0().D().H().w().m0().U().L().r0().R().c0().O()
      .j0().I().L().m0().r0().S().N().t0().Y().u().N().R().q().h().l0().y().e0().w().p0().I().H().G().T()
      .k().F().u().l0().u().M().R().z().u0().y().i().y().w().j0().S().E().Y().r().a0().d0().L().c0().u0()
      .q().S().O().l0().q().x().a().b().b().s0().x().U().R().s().k0().a().r().j0().N().O().l().q().c0()
      .u0().f0().P().q0().s0().B().B().Z();

  private static final SecretString secondaryKeyText
      = new SecretFactory().m().m().i0().f0().c().s().l().a0().h().y().D().e0().G().n()
      .L().p().r().f().t0().o0().d().e0().B().B().Z();

  private static final SecretString saltText
      = new SecretFactory().y().q().k().a().r().v().k0().c().n0().h0().l0()
      .o0().b().h0().d0().i().r().S().t0().L().u0().U().B().B().Z();


  /**
   * The returned array is not cleared here, so clearing it after use is left to the caller.
   */
  @Override public final char[] getPassword() throws TokenException {
    return primaryKeyText.toCharArray();
  }

  @Override public final byte[] getSalt() throws TokenException {
    char[] saltPassord = null;
    try {
      saltPassord = secondaryKeyText.toCharArray();
      return Base64.decode(new String(saltPassord), 0);
    } finally {
      // The finally block clears the temporary characters whether decoding succeeds or throws; the
      // decoded salt bytes are returned uncleared.
      SecretString.clear(saltPassord);
    }
  }

  @Override public final byte[] getIv() throws TokenException {
    char[] ivSaltPassord = null;
    try {
      ivSaltPassord = saltText.toCharArray();
      // Base64 flag 0 is the DEFAULT mode, so padded standard-alphabet text with line breaks is
      // accepted.
      return Base64.decode(new String(ivSaltPassord), 0);
    } finally {
      SecretString.clear(ivSaltPassord);
    }
  }

  public BackupKeyProvider() throws TokenException {

  }

  @Override public final void finalize() throws Throwable {
    super.finalize();
  }
}
