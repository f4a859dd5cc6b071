/*
 * Wraps another TokenProvider and, when asked for a token, hands it to Helpers.renewToken together
 * with a short character sequence chosen by kind. kind is fixed at construction and selects one of
 * 28 numbered cases or the default branch. The sequence is built fresh as a SecretString on each
 * call, and the flag passed with it is true in every case. A TokenException from building the
 * SecretString or from renewToken reaches the caller unchanged.
 */
package app.secret;

import device.info.Helpers;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;
import protector.core.TokenProvider;

public final class KeySeedProvider extends TokenProvider {

    /**
     * Selects the branch in createToken; values outside 0 to 27 fall to the default branch.
     */
    public final int kind;
    /**
     * The wrapped provider, passed unchanged as the first argument to Helpers.renewToken.
     */
    public final TokenProvider source;

    /**
     * The superclass gets null; createToken works only from source and kind.
     */
    public KeySeedProvider(final TokenProvider source, int kind) {
        super(null);
        this.kind = kind;
        this.source = source;
    }

    /**
     * Each call builds a new SecretString, so repeated calls don't share one, and fromChars zeroes
     * the literal array once it has encoded it. Kinds 3, 8, 9, 12, 14, 20 and 26 pass one
     * character; the other numbered kinds and the default pass an empty sequence.
     */
    @Override
    public final SecretString createToken() throws TokenException {
        // each kind passes its own fixed character sequence
        switch (kind) {
            case 0:
                // An empty char array gives an empty SecretString; this class adds no handling of
                // its own for it.
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 1:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 2:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 3:
                // The character is passed exactly as written, with no further processing in this
                // class.
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{'9'}), true);
            case 4:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 5:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 6:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 7:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 8:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{'4'}), true);
            case 9:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{'3'}), true);
            case 10:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 11:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 12:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{'5'}), true);
            case 13:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 14:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{'8'}), true);
            case 15:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 16:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 17:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 18:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 19:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 20:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{'2'}), true);
            case 21:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 22:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 23:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 24:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 25:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            case 26:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{'0'}), true);
            case 27:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
            // Any kind without its own case, negative values included, also passes an empty
            // sequence.
            default:
                return Helpers.renewToken(source, SecretString.fromChars(new char[]{}), true);
        }
    }
}
