package protector.core;

import java.util.Arrays;

public abstract class Base64
{
	/** Serves as a lookup table for encoding bytes to characters. */
	public static final char [] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray ();

	/**
	 * This is an inverse lookup table that stores a mapping between character bytes and numbers (the index of the byte in the original ALPHABET array).
	 * It's written to only once as the DECODE_TABLE array is filled on class initialization, and can be read from after that.
	 */
	public static final int [] DECODE_TABLE = new int [256];

	static
	{
		Arrays.fill (Base64.DECODE_TABLE, -1);
		for (int i = 0, e = Base64.ALPHABET.length; i < e; i++)
		{
			Base64.DECODE_TABLE [Base64.ALPHABET [i]] = i;
		}

		// Special case for padding character
		Base64.DECODE_TABLE [61 /* '=' */] = 0;
	}

	// ************************************************************************************************
	// encode ()
	// ************************************************************************************************

	public final static String encode (byte[] input)
	{
		char [] result;

		if (input.length != 0)
		{
			int numberOfCoolBlocks = (input.length / 3) * 3;
			int noOfChurnedBlocksWithPadding = (((input.length - 1) / 3) + 1) << 2;

			result = new char [noOfChurnedBlocksWithPadding + 0];

			for (int i = 0, j = 0; i < numberOfCoolBlocks; i++, j++)
			{
				// Read in 3 bytes, and combine them in a 24-bit int.
				int partOne = (input [i] & 255 /* BYTE_MASK */) << 16;
				int partTwo = (input [++i] & 255 /* BYTE_MASK */) << 8;
				int partThree = input [++i] & 255 /* BYTE_MASK */;
				int useThisInt = partOne | partTwo | partThree;

				// After reading in 3 bytes and combining them in one 24-bit int, each of the four 6-bit blocks is mapped to a character of ALPHABET.
				result [j++] = Base64.ALPHABET [(useThisInt >>> 18) & 63 /* SIX_BIT_MASK */];
				result [j++] = Base64.ALPHABET [(useThisInt >>> 12) & 63 /* SIX_BIT_MASK */];
				result [j++] = Base64.ALPHABET [(useThisInt >>> 6) & 63 /* SIX_BIT_MASK */];
				result [j] = Base64.ALPHABET [useThisInt & 63 /* SIX_BIT_MASK */];
			}

			// Encodes the remaining one or two bytes that are not a part of three complete bytes, padding the output with '='.
			int remaining = input.length - numberOfCoolBlocks;
			if (remaining > 0)
			{
				int partOne = (input [numberOfCoolBlocks] & 255 /* BYTE_MASK */) << 10;

				int partTwo = 0;
				if (remaining == 2)
				{
					partTwo = (input [input.length - 1] & 255 /* BYTE_MASK */) << 2;
				}

				int useThisInt = partOne | partTwo;

				result [noOfChurnedBlocksWithPadding - 4] = Base64.ALPHABET [useThisInt >> 12];
				result [noOfChurnedBlocksWithPadding - 3] = Base64.ALPHABET [(useThisInt >>> 6) & 63 /* SIX_BIT_MASK */];
				result [noOfChurnedBlocksWithPadding - 2] = (remaining == 2) ? Base64.ALPHABET [useThisInt & 63 /* SIX_BIT_MASK */] : 61 /* PADDING_CHAR */;
				result [--noOfChurnedBlocksWithPadding] = (char) 61 /* PADDING_CHAR */;
			}
		}

		else
		{
			result = new char [0];
		}

		return new String (result);
	}
}
