/*
 * Produces one small secret per index. createSecret picks a fixed char array by the index given at
 * construction and encrypts it through SecretChars.fromChars. It then passes the result, together
 * with the owner source, to Helpers.transferToken and returns whatever that call gives back.
 * Instances come from the secretAt factory methods of SecretSource, which pass themselves as the
 * owner. Because index is final, each instance always picks the same array.
 */
package protector.core;

import device.info.Helpers;
import hr.telleza.android.rasp.portal.token.TokenErrorException;

public final class IndexedSecretSource extends SecretSource
{
	public IndexedSecretSource (SecretSource owner, int index)
	{
		this.index = index;
		// owner is stored as given and is used only as the first argument to
		// Helpers.transferToken.
		this.owner = owner;
	}

	@Override
	public final SecretChars createSecret () throws TokenErrorException
	{
		// Only a few indexes map to a one-character array. Every other index from 0 to 28 maps to
		// an empty array, and so does the default branch, so an index outside that range yields an
		// empty secret rather than an error. For example, index 3, as requested by secretAt3,
		// reaches case 3 and gets an empty array.
		switch (this.index)
		{
			case 0:
				// On success, fromChars zeroes the array passed to it, because CharBuffer.wrap
				// shares that array, so the literal created here is cleared after encoding. A
				// TokenErrorException from building the EncryptedBytes propagates to the caller of
				// createSecret.
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 1:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 2:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { '7' }));

			case 3:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 4:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 5:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 6:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { '5' }));

			case 7:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 8:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 9:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { '3' }));

			case 10:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 11:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 12:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 13:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { '2' }));

			case 14:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 15:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 16:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { '1' }));

			case 17:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 18:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 19:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 20:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { '9' }));

			case 21:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 22:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 23:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 24:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 25:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 26:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 27:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			case 28:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));

			default:
				return Helpers.transferToken (this.owner, SecretChars.fromChars (new char [] { }));
		}
	}

	public final int index;
	public final SecretSource owner;
}
