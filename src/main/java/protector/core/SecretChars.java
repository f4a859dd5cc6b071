package protector.core;

import hr.telleza.android.rasp.portal.token.TokenErrorException;
import parceling.ActionLogger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class SecretChars
{
	public SecretChars (EncryptedBytes data)
	{
		this.data = data;
	}

	public static SecretChars fromChars (char [] plain) throws TokenErrorException
	{
		byte [] utf8 = null;
		try
		{
			CharBuffer charBuffer = CharBuffer.wrap (plain);
			ByteBuffer byteBuffer = Charset.forName ("UTF-8").encode (charBuffer);
			utf8 = Arrays.copyOfRange (byteBuffer.array (), byteBuffer.position (), byteBuffer.limit ());

			Arrays.fill (charBuffer.array (), '\0');
			Arrays.fill (byteBuffer.array (), (byte) 0);

			return new SecretChars (new EncryptedBytes (utf8));
		}
		finally
		{
			if (utf8 != null)
			{
				Arrays.fill (utf8, (byte) 0);
			}
		}
	}

	public static void wipe (char [] buffer)
	{
		if (buffer == null)
			return;

		for (int i = 0; i < buffer.length; i++)
		{
			buffer [i] = '0';
		}
	}

	/**
	 * Concatenates the contents of the current SecretChars instance with the contents of another instance and destroys the current instance.
	 *
	 * @param that The instance whose contents are appended.
	 *
	 * @return A new SecretChars instance holding the combined contents.
	 *
	 * @throws TokenErrorException Can throw an exception with error code 11 if either SecretChars instance
	 *                             has been destroyed.
	 */
	public final SecretChars concat (SecretChars that) throws TokenErrorException
	{
		char [] first = this.toChars ();
		char [] second = that.toChars ();
		char [] result = new char [first.length + second.length];
		try
		{
			System.arraycopy (first, 0, result, 0, first.length);
			System.arraycopy (second, 0, result, first.length, second.length);
			return SecretChars.fromChars (result);
		}
		finally
		{
			SecretChars.wipe (first);
			SecretChars.wipe (second);
			SecretChars.wipe (result);
			this.destroy ();
		}
	}

	/**
	 * Utility method for destroying the instance of the SecretChars class: overwrites and drops the encrypted contents and marks the instance as recycled.
	 * <p>
	 * <u><b>Important note:</b></u> Only call this method if you are going to destroy the current SecretChars instance immediately after this call.
	 * Do not call any other methods after calling this method because that could result in an Exception with error code 11 being thrown.
	 */
	public final void destroy ()
	{
		if (this.data.encrypted != null)
		{
			EncryptedBytes.wipe (this.data.encrypted);
			this.data.encrypted = null;
		}

		this.data.recycled = true;
	}

	/**
	 * Utility method for retrieving the contents of the SecretChars instance as an array of characters.
	 * <p>
	 * <u><b>Important note:</b></u> The returned char[] needs to be overwritten / zeroed out once it is used.
	 *
	 * @throws TokenErrorException Can throw an exception with error code 11 if the SecretChars instance has been destroyed.
	 */
	public final char [] toChars () throws TokenErrorException
	{
		if (this.data.recycled)
			throw new TokenErrorException (11);

		byte [] decrypted = EncryptedBytes.cipher.decrypt (this.data.encrypted, EncryptedBytes.key);
		byte [] bytes = decrypted;
		try
		{
			bytes = Arrays.copyOf (bytes, bytes.length);
		}
		finally
		{
			EncryptedBytes.wipe (decrypted);
		}

		char [] chars = ActionLogger.toChars (bytes);
		char [] result;
		try
		{
			result = new char [chars.length];
			System.arraycopy (chars, 0, result, 0, chars.length);
		}
		finally
		{
			EncryptedBytes.wipe (bytes);
			SecretChars.wipe (chars);
		}

		return result;
	}

	@Override
	public final boolean equals (Object obj)
	{
		EncryptedBytes other = null;
		if (obj instanceof SecretChars)
		{
			other = ((SecretChars) obj).data;
		}

		else if (obj instanceof EncryptedBytes)
			other = (EncryptedBytes) obj;

		else
			return super.equals (obj);

		return this.data.equals (other);
	}

	@Override
	public final String toString ()
	{
		try
		{
			char [] chars = this.toChars ();
			try
			{
				return new String (chars);
			}
			finally
			{
				SecretChars.wipe (chars);
			}
		}
		catch (TokenErrorException e)
		{
			return super.toString ();
		}
	}

	public final EncryptedBytes data;
}
