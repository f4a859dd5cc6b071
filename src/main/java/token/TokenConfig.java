package token;

import android.content.Context;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

/**
 * Where the token store keeps its files and the key that protects them (FileTokenStore: the app's
 * private files directory).
 */
public interface TokenConfig {

    void storeBytes(byte[] contents, String fileName, Context context) throws TokenException;

    byte[] loadBytes(String fileName, Context context) throws TokenException;

    char[] getKeyChars() throws TokenException;

    boolean renameFile(String sourceName, String targetName, Context context);

    boolean deleteFile(String fileName, Context context) throws TokenException;

    boolean isReadable(String fileName, Context context);
}
