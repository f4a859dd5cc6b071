/*
 * Base of a family of secret producers. Here createSecret returns an empty encrypted secret, and
 * subclasses such as IndexedSecretSource override it. Each factory method binds this object and a
 * fixed index into a new IndexedSecretSource, ScrambleStepA or ScrambleStepB, so a caller chooses
 * a part by picking the method rather than by passing an index. tryCreateSecret is the variant
 * that turns a TokenErrorException into null.
 */
package protector.core;

import hr.telleza.android.rasp.portal.token.TokenErrorException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class SecretSource
{
	static
	{
		new Random ();
	}

	public SecretSource ()
	{
		// The random source is static and is filled on the first construction. If
		// SecureRandom.getInstance throws NoSuchAlgorithmException, the exception is swallowed,
		// random stays null and the next constructor call tries again.
		if (SecretSource.random == null)
		{
			try
			{
				SecretSource.random = SecureRandom.getInstance (SecretSource.SECURE_RANDOM_ALGORITHM);
			}
			catch (NoSuchAlgorithmException ignored)
			{
			}
		}
	}

	public final IndexedSecretSource secretAt0 ()
	{
		return new IndexedSecretSource (this, 0);
	}

	public SecretChars createSecret () throws TokenErrorException
	{
		// The empty array is encrypted like any other value, so the result behaves as a normal,
		// non-recycled SecretChars with zero-length content. This EncryptedBytes constructor may
		// also be the first one to set up the shared cipher and key.
		return new SecretChars (new EncryptedBytes (new byte [] { }));
	}

	public final IndexedSecretSource secretAt3 ()
	{
		return new IndexedSecretSource (this, 3);
	}

	public final IndexedSecretSource secretAt21 ()
	{
		return new IndexedSecretSource (this, 21);
	}

	public final IndexedSecretSource secretAt25 ()
	{
		return new IndexedSecretSource (this, 25);
	}

	public final ScrambleStepA bytesAt8 ()
	{
		return new ScrambleStepA (this, 8);
	}

	public final IndexedSecretSource secretAt8 ()
	{
		return new IndexedSecretSource (this, 8);
	}

	public final IndexedSecretSource secretAt23 ()
	{
		return new IndexedSecretSource (this, 23);
	}

	public final ScrambleStepA bytesAt10 ()
	{
		return new ScrambleStepA (this, 10);
	}

	/**
	 * Returns null instead of throwing, so callers must check for null. On an IndexedSecretSource
	 * this dispatches to the overriding createSecret.
	 */
	public final SecretChars tryCreateSecret ()
	{
		try
		{
			return this.createSecret ();
		}
		catch (TokenErrorException e)
		{
			return null;
		}
	}

	public final IndexedSecretSource secretAt26 ()
	{
		return new IndexedSecretSource (this, 26);
	}

	public final IndexedSecretSource secretAt11 ()
	{
		return new IndexedSecretSource (this, 11);
	}

	public final IndexedSecretSource secretAt12 ()
	{
		return new IndexedSecretSource (this, 12);
	}

	public final ScrambleStepB charsAt18 ()
	{
		return new ScrambleStepB (this, 18);
	}

	public static SecureRandom random;

	public final ScrambleStepA bytesAt5 ()
	{
		return new ScrambleStepA (this, 5);
	}

	public final ScrambleStepB charsAt6 ()
	{
		return new ScrambleStepB (this, 6);
	}

	public final ScrambleStepA bytesAt7 ()
	{
		return new ScrambleStepA (this, 7);
	}

	public final ScrambleStepB charsAt19 ()
	{
		return new ScrambleStepB (this, 19);
	}

	public final ScrambleStepA bytesAt13 ()
	{
		return new ScrambleStepA (this, 13);
	}

	public final ScrambleStepA bytesAt12 ()
	{
		return new ScrambleStepA (this, 12);
	}

	public final ScrambleStepB charsAt23 ()
	{
		return new ScrambleStepB (this, 23);
	}

	public final ScrambleStepA bytesAt15 ()
	{
		return new ScrambleStepA (this, 15);
	}

	public final ScrambleStepB charsAt13 ()
	{
		return new ScrambleStepB (this, 13);
	}

	public final ScrambleStepA bytesAt9 ()
	{
		return new ScrambleStepA (this, 9);
	}

	public final ScrambleStepB charsAt24 ()
	{
		return new ScrambleStepB (this, 24);
	}

	public final ScrambleStepB charsAt12 ()
	{
		return new ScrambleStepB (this, 12);
	}

	public final ScrambleStepB charsAt28 ()
	{
		return new ScrambleStepB (this, 28);
	}

	public final ScrambleStepB charsAt22 ()
	{
		return new ScrambleStepB (this, 22);
	}

	public final ScrambleStepB charsAt20 ()
	{
		return new ScrambleStepB (this, 20);
	}

	public final ScrambleStepB charsAt29 ()
	{
		return new ScrambleStepB (this, 29);
	}

	private static final String SECURE_RANDOM_ALGORITHM = "";
}
