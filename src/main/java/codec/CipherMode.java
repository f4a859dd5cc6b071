package codec;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.Closeable;

/**
 * A cipher over byte arrays with a block size; the second argument of encrypt and decrypt is the
 * salt or flags each implementation applies. Callers also name it token.CipherMode,
 * cipher.CipherMode and CryptoTypes.CipherMode.
 */
public interface CipherMode extends Closeable {

    int getBlockSize();

    byte[] encrypt(byte[] input, byte[] salt) throws TokenException;

    byte[] decrypt(byte[] input, byte[] salt) throws TokenException;
}
