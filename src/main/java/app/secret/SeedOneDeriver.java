/*
 * Produces a new SecretString on request by calling Helpers.renewTokenFromOwner with the owning
 * SecretFactory, a short SecretString picked by side, and true. The switch has one case for each
 * side from 0 to 28. Sides 3, 4 and 27 each pass a single character, and every other listed side
 * passes an empty sequence. Any side outside 0 to 28 takes the default branch shared with case 0.
 */
package app.secret;

import device.info.Helpers;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class SeedOneDeriver extends SecretFactory {

    public final int side;
    /**
     * Factory handed on to Helpers on every call; this class never calls it directly.
     */
    public final SecretFactory owner;

    /**
     * side is fixed at construction, so every newSecret call on an instance takes the same branch.
     */
    public SeedOneDeriver(SecretFactory owner, int side){
        this.side = side;
        this.owner = owner;
    }


    @Override
    public SecretString newSecret() throws TokenException {

        // The cases are not in numeric order, so find a side by its label; for example, 27 sits
        // between 9 and 10. A value such as -1 or 29 falls to default and behaves exactly like 0.
        switch (side) {
            case 1: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 2: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 0: default: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            // Side 3 is the first of the three cases whose character array is not empty.
            case 3: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{','}), true);
            case 4: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{'0'}), true);
            case 5: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 6: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 7: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 8: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 9: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            // Side 27 is the last case with a one-character argument; side 28 below goes back to
            // an empty one.
            case 27: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{'9'}), true);
            case 10: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 11: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 12: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 13: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 14: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 15: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 16: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 17: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 18: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 19: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 20: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 21: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 22: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 23: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 24: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 25: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 26: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 28: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
        }
    }

}
