package token;

import app.secret.SecretString;
import app.secret.SlotList;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

/** The token store as the facade uses it: slot lists saved and loaded under a name and a PIN. */
public interface TokenService {

    SlotList loadToken(String alias, SecretString password) throws TokenException;

    void saveToken(String alias, SlotList content, SecretString password) throws TokenException;

    boolean exists(String alias) throws TokenException;

    boolean remove(String alias) throws TokenException;

    boolean isValid(String alias) throws TokenException;
}
