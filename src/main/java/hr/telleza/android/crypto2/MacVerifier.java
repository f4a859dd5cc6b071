package hr.telleza.android.crypto2;

import app.secret.SecretString;

/**
 * Verifies the MAC for the specified message
 */
public interface MacVerifier
{
	/**
	 * Verifies the MAC values for the specified message
	 * @param message Signed message
	 * @param mac MAC
	 * @return True if message matches the MAC
	 */
	boolean verify(SecretString message, String mac);
}
