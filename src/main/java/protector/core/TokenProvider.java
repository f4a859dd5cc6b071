/*
 * Follows the same pattern as SecretSource for a second set of types. Each factory method pairs
 * this provider with a fixed index in a new SeedTwoDeriver or KeySeedProvider. createToken yields
 * a SecretString over a fresh ProtectedBytes, and tryCreateToken and toToken wrap it for callers
 * that do not handle TokenException. The constructor sets mode to 3 and lazily fills the shared
 * static random source. mode decides whether toString is allowed.
 */
package protector.core;

import app.secret.KeySeedProvider;
import app.secret.ProtectedBytes;
import app.secret.SecretString;
import app.secret.SecretValue;
import app.secret.SeedTwoDeriver;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class TokenProvider
{
	public final SeedTwoDeriver keyAt1 ()
	{
		return new SeedTwoDeriver (this, 1);
	}

	public final SeedTwoDeriver keyAt0 ()
	{
		return new SeedTwoDeriver (this, 0);
	}

	public TokenProvider ()
	{
		// mode starts at 3, the value that makes toString throw. It is public and not final, so
		// only code that assigns another value re-enables the default toString.
		this.mode = 3;

		// random is static and shared with SecretSource's pattern of lazy filling. A
		// NoSuchAlgorithmException is swallowed and leaves it null for the next constructor call
		// to retry.
		if (TokenProvider.random == null)
		{
			try
			{
				TokenProvider.random = SecureRandom.getInstance (TokenProvider.SECURE_RANDOM_ALGORITHM);
			}
			catch (NoSuchAlgorithmException ignored)
			{
			}
		}
	}

	/**
	 * The argument is ignored, so this constructor behaves exactly like the no-argument one.
	 */
	public TokenProvider (Object unused)
	{
		this ();
	}

	public final KeySeedProvider tokenAt4 ()
	{
		return new KeySeedProvider (this, 4);
	}

	public SecretString createToken () throws TokenException
	{
		return new SecretString (new ProtectedBytes ());
	}

	public final KeySeedProvider tokenAt8 ()
	{
		return new KeySeedProvider (this, 8);
	}

	/**
	 * tryCreateToken gives null when createToken throws TokenException, and that null is passed to
	 * SecretValue.fromValue as is.
	 */
	public final SecretValue toToken ()
	{
		return SecretValue.fromValue (this.tryCreateToken ());
	}

	public final KeySeedProvider tokenAt10 ()
	{
		return new KeySeedProvider (this, 10);
	}

	public final KeySeedProvider tokenAt12 ()
	{
		return new KeySeedProvider (this, 12);
	}

	public final KeySeedProvider tokenAt13 ()
	{
		return new KeySeedProvider (this, 13);
	}

	public final KeySeedProvider tokenAt15 ()
	{
		return new KeySeedProvider (this, 15);
	}

	public final SeedTwoDeriver keyAt10 ()
	{
		return new SeedTwoDeriver (this, 10);
	}

	public final SeedTwoDeriver keyAt20 ()
	{
		return new SeedTwoDeriver (this, 20);
	}

	public final SeedTwoDeriver keyAt18 ()
	{
		return new SeedTwoDeriver (this, 18);
	}

	public final SeedTwoDeriver keyAt9 ()
	{
		return new SeedTwoDeriver (this, 9);
	}

	public final SeedTwoDeriver keyAt28 ()
	{
		return new SeedTwoDeriver (this, 28);
	}

	public final SeedTwoDeriver keyAt29 ()
	{
		return new SeedTwoDeriver (this, 29);
	}

	public final KeySeedProvider tokenAt16 ()
	{
		return new KeySeedProvider (this, 16);
	}

	public final KeySeedProvider tokenAt20 ()
	{
		return new KeySeedProvider (this, 20);
	}

	public final SeedTwoDeriver keyAt21 ()
	{
		return new SeedTwoDeriver (this, 21);
	}

	public final KeySeedProvider tokenAt21 ()
	{
		return new KeySeedProvider (this, 21);
	}

	public final KeySeedProvider tokenAt26 ()
	{
		return new KeySeedProvider (this, 26);
	}

	public final SeedTwoDeriver keyAt27 ()
	{
		return new SeedTwoDeriver (this, 27);
	}

	public final KeySeedProvider tokenAt22 ()
	{
		return new KeySeedProvider (this, 22);
	}

	@Override
	public final String toString ()
	{
		// With the constructor's mode of 3, this always throws UnsupportedOperationException. Any
		// other mode falls back to Object.toString.
		switch (this.mode)
		{
			case 3:
				throw new UnsupportedOperationException ("Using toString() method is not supported. Instead use toCharArrayExt() to retrieve contents of ObfuscatedCharArrayExt.");

			default:
				return super.toString ();
		}
	}

	public final SeedTwoDeriver keyAt15 ()
	{
		return new SeedTwoDeriver (this, 15);
	}

	public final SeedTwoDeriver keyAt16 ()
	{
		return new SeedTwoDeriver (this, 16);
	}

	public static SecureRandom random;

	public final SeedTwoDeriver keyAt4 ()
	{
		return new SeedTwoDeriver (this, 4);
	}

	public final SeedTwoDeriver keyAt7 ()
	{
		return new SeedTwoDeriver (this, 7);
	}

	public final SecretString tryCreateToken ()
	{
		try
		{
			return this.createToken ();
		}
		catch (TokenException e)
		{
			return null;
		}
	}

	private static final String SECURE_RANDOM_ALGORITHM = "";

	public int mode;
}
