package hr.telleza.android.crypto2;

import app.secret.Pair2;
import app.secret.SecretString;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

/**
 * Runs one provisioning exchange with the server and gives the token's slot lists.
 */
public interface RequestExecutor {
    Pair2 executeRequest(SecretString url, SecretString type, SecretString transactionId) throws TokenException;
}
