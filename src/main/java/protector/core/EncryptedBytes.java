/*
 * Holds a byte value only in encrypted form. It uses one cipher, one random source and one 32-byte
 * key, all static and so shared by every instance. The constructor sets those three up on first
 * use and then encrypts the given bytes. equals decrypts both sides to compare their plaintexts,
 * and wipes those copies afterwards. toString reports the state without showing either plaintext
 * or ciphertext. SecretChars builds on this type and sets recycled to retire an instance.
 */
package protector.core;

import hr.telleza.android.rasp.portal.token.TokenErrorException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class EncryptedBytes
{
	public EncryptedBytes (byte [] value) throws TokenErrorException
	{
		if (EncryptedBytes.keyRandom == null)
		{
			try
			{
				// If no provider supports the algorithm, the constructor throws
				// TokenErrorException with code -1 and keyRandom stays null, so the next
				// constructor call tries again.
				EncryptedBytes.keyRandom = SecureRandom.getInstance (SECURE_RANDOM_ALGORITHM);
			}
			catch (NoSuchAlgorithmException e)
			{
				throw new TokenErrorException (ERROR_INVALID_ALGORITHM);
			}
		}

		if (EncryptedBytes.cipher == null)
		{
			EncryptedBytes.cipher = new AesCodec ();
		}

		// The key is drawn once per process and every later instance encrypts with it, which is
		// what lets equals decrypt any two instances with the same key.
		if (EncryptedBytes.key == null)
		{
			EncryptedBytes.key = new byte [32];
			EncryptedBytes.keyRandom.nextBytes (EncryptedBytes.key);
		}

		this.encrypted = EncryptedBytes.cipher.encrypt (value, EncryptedBytes.key);
		this.recycled = false;
	}

	public static void wipe (byte [] buffer)
	{
		if (buffer == null)
			return;

		for (int i = 0; i < buffer.length; i++)
		{
			buffer [i] = 0;
		}
	}

	@Override
	public final boolean equals (Object o)
	{
		if (o == null)
			return false;

		if (o instanceof EncryptedBytes == false)
			return false;

		EncryptedBytes that = (EncryptedBytes) o;
		// A recycled instance is never equal to anything, not even to itself.
		if (this.recycled || that.recycled)
			return false;

		if (this.encrypted == null && that.encrypted == null)
			return true;

		if (this.encrypted == null || that.encrypted == null)
			return false;

		// Ciphertexts of different lengths end the comparison with false before any decryption is
		// done.
		if (this.encrypted.length != that.encrypted.length)
			return false;

		byte [] thisDecrypted = null;
		byte [] thatDecrypted = null;
		try
		{
			thisDecrypted = EncryptedBytes.cipher.decrypt (this.encrypted, EncryptedBytes.key);
			thatDecrypted = EncryptedBytes.cipher.decrypt (that.encrypted, EncryptedBytes.key);
			if (thisDecrypted.length != thatDecrypted.length)
				return false;

			for (int i = 0; i < thisDecrypted.length; i++)
			{
				if (thisDecrypted [i] != thatDecrypted [i])
					return false;
			}
		}
		catch (TokenErrorException e)
		{
			return false;
		}
		finally
		{
			EncryptedBytes.wipe (thisDecrypted);
			EncryptedBytes.wipe (thatDecrypted);
		}

		return true;
	}

	@Override
	public final String toString ()
	{
		StringBuilder sb = new StringBuilder ();

		final String NULL = "null; ";
		final String TODO = "TODO";

		if (this.encrypted == null)
		{
			sb.append (NULL);

		}

		else
		{
			try
			{
				// The plain value is never shown; it is only decrypted to tell whether it still can be
				sb.append ("as string: ");
				sb.append ("***");
				sb.append ("\n");
				sb.append ("; decrypted: ");
				EncryptedBytes.wipe (EncryptedBytes.cipher.decrypt (this.encrypted, EncryptedBytes.key));
				sb.append (TODO);
				sb.append ("; \n");
			}
			catch (Exception e)
			{
				sb.append ("unable to decrypt; \n");
			}

			sb.append ("encrypted: ");
			sb.append (TODO);
			sb.append ("; \n");
		}

		sb.append ("recycled: ");
		sb.append (this.recycled);
		sb.append ("; \n");
		sb.append (super.toString ());
		return sb.toString ();
	}

	public byte [] encrypted;
	public boolean recycled = false;

	public static SecureRandom keyRandom;
	public static AesCodec cipher;
	public static byte [] key;

	private static final String SECURE_RANDOM_ALGORITHM = "";
	private static final int ERROR_INVALID_ALGORITHM = -1;
}
