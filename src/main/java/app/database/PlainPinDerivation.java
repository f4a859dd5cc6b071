/*
 * Reads the seed as a stored string and returns its bytes without encryption. When asked to
 * generate, it creates the seed through an AppHooks provider.
 */
package app.database;

import android.content.Context;

import hr.telleza.android.crypto.pinderivation.PinDerivationException;

import app.action.AppUtils;
import app.hooks.AppHooks;

/**
 * Pin derivation that uses the bytes of the stored seed string as the seed.
 */
public final class PlainPinDerivation extends DatabaseCallback {

  public final Context context;

  public PlainPinDerivation(int version, Context context) {
    super(version);
    this.context = context;
  }

  @Override
  public final byte[] loadSeed(String preferenceSeedKey, boolean generate) throws PinDerivationException {
    String seed;
    // Creation runs while holding the AppUtils class lock, so two threads generating here cannot
    // overlap; plain reads take no lock. A null result makes getBytes throw NullPointerException.
    if (generate) {
      synchronized (AppUtils.class) {
        seed = AppUtils.getOrCreateStoredValue(context, preferenceSeedKey, new AppHooks(null));
      }
    } else {
      seed = AppUtils.getOrCreateStoredValue(context, preferenceSeedKey, null);
    }
    return seed.getBytes();
  }
}
