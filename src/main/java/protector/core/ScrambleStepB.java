/*
 * SecretSource step that wraps another source and a fixed index; createSecret hands the wrapped
 * source and a character array chosen by index to Helpers.transferToken and returns its result.
 * Indexes 4, 8 and 9 each pass a different one-character array. Every other index, in or out of
 * the range 0 to 28, passes an empty array, so those all produce the same call.
 */
package protector.core;

import device.info.Helpers;

import hr.telleza.android.rasp.portal.token.TokenErrorException;

public final class ScrambleStepB extends SecretSource {
  /**
   * Set once by the constructor; only createSecret reads it, to choose the array.
   */
  public final int index;
  /**
   * The wrapped source passed unchanged to transferToken on every path.
   */
  public final SecretSource source;

  public ScrambleStepB(SecretSource source, int index) {
    this.index = index;
    this.source = source;
  }

  @Override
  public SecretChars createSecret() throws TokenErrorException {
    // Each case builds a new array and SecretChars on every call, so repeated calls with one index
    // pass equal but separate values.
    switch (index) {
      case 0:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 1:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 2:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 3:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 4:
        // First of the three indexes that pass a non-empty array.
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {'4'}));
      case 5:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 6:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 7:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 8:
        // Index 8 passes a one-character array that differs from those of indexes 4 and 9.
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {','}));
      case 9:
        // Last of the three non-empty cases; from 10 to 28 every case passes an empty array.
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {'0'}));
      case 10:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 11:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 12:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 13:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 14:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 15:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 16:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 17:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 18:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 19:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 20:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 21:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 22:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 23:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 24:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 25:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 26:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 27:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
      case 28:
        return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
    }
    // Reached for negative indexes and those above 28; like index 0, it passes an empty array, so
    // index 30 gives the same call as index 0.
    return Helpers.transferToken(source, SecretChars.fromChars(new char[] {}));
  }
}
