package app.secret;

import device.info.Helpers;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class SecretTransform extends SecretFactory {

    public final int side;
    public final SecretFactory owner;

    public SecretTransform(SecretFactory owner, int side){
        this.side = side;
        this.owner = owner;
    }


    @Override
    public SecretString newSecret() throws TokenException {

        switch (side) {
            case 0: default: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 1: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 2: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 3: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 4: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 5: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 6: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 7: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 8: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 9: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 10: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 11: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 12: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 13: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
            case 14: return Helpers.renewTokenFromOwner(owner, SecretString.fromChars(new char[]{}), true);
        }
    }

}
