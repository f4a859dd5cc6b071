/*
 * Implements TokenProvider.createToken by calling Helpers.renewToken with a separate owning
 * provider, a short SecretString picked by side, and true. The switch lists every side from 0 to
 * 28. Sides 5, 10 and 19 each pass one character, and every other listed side passes an empty
 * sequence. Any side outside that range takes the default branch shared with case 0.
 */
package app.secret;

import device.info.Helpers;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import protector.core.TokenProvider;

public final class SeedTwoDeriver extends TokenProvider {

    public final int side;
    /**
     * Provider handed on to Helpers on every call, kept apart from the base class state.
     */
    public final TokenProvider owner;

    public SeedTwoDeriver(TokenProvider owner, int side){
        // The base TokenProvider is built with null, while the owner given here is stored in its
        // own field and used by createToken.
        super(null);
        this.side = side;
        this.owner = owner;
    }

    @Override
    public SecretString createToken() throws TokenException {

        // Apart from 0 sharing its line with default after case 2, the labels run in numeric order
        // from 1 to 28, with 27 in its place.
        switch (side) {
            case 1: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 2: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 0: default: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 3: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 4: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            // Side 5 is the first of the three one-character cases; 10 and 19 follow.
            case 5: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{'6'}), true);
            case 6: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 7: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 8: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 9: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 10: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{'1'}), true);
            case 11: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 12: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 13: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 14: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 15: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 16: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 17: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 18: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 19: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{'7'}), true);
            case 20: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 21: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 22: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 23: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 24: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 25: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 26: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            case 27: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
            // Side 28 is the highest listed case; any larger value reaches default.
            case 28: return Helpers.renewToken(owner, SecretString.fromChars(new char[]{}), true);
        }
    }

}
