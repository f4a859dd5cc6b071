/*
 * Turns a numeric challenge into an eight-character response by masking part of it with a key
 * stream built from two AES encryptions. decodeLegacyChallenge and decodeChallenge both divide the
 * challenge by segmentSize. They use the quotient to pick a four-byte reference near the caller's
 * secret, encrypt that reference under a key made by encrypting a counter block with qHash, and
 * XOR four bytes of the result with the remainder. When any step throws, both fall back to digits
 * taken from a SHA-1 hash of the challenge text. Intermediate arrays are wiped through
 * ActionLogger as soon as each is used.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import app.secret.Pair2;
import app.secret.SecretString;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stateless helper: every member is static, and segmentSize and digitTable are only read.
 */
public final class ChallengeCrypto {
    /**
     * 2^27 = 134217728; the quotient of a challenge by this value selects a segment, and the
     * remainder is the part that gets masked.
     */
    private static long segmentSize = (1L << 27L);

    /**
     * Returns null when no reference in the searched window matches the segment; returns hashed
     * digits when parsing or encryption throws. The refernces argument is not read.
     */
    public static SecretString decodeLegacyChallenge(String challenge, byte[] secret, byte[] qHash, byte refernces) throws TokenException {
        SecretString result;
        try {
            // A non-numeric challenge throws NumberFormatException here, which the catch below
            // turns into the hashed fallback.
            final long challengeValue = Long.parseLong(challenge);

            // Example: challenge 268435460 gives 268435460 / 134217728 = 2, so the reference must
            // leave remainder 2 when divided by 64.
            final int expectedCount = (int) (challengeValue / segmentSize);

            long actualCount = 0L;
            byte[] currentReference = null;

            // Tries the 64 values from secret-30 to secret+33 and keeps the first one whose
            // remainder mod 64 equals expectedCount.
            for (int i = -30; i < 34; ++i) {
                final long newVal = ActionLogger.toLong(secret) + i;
                actualCount = newVal;
                if (newVal % 64 == expectedCount) {
                    currentReference = longToBytes(newVal, 4);
                    break;
                }
            }

            // actualCount holds the last value tried, so this check fails only when the loop ended
            // without a break.
            if ((actualCount % 64) != expectedCount) {
                return null;
            }

            // Encrypts the padded one-byte counter 1 under qHash. The ciphertext becomes the AES
            // key for the reference, so qHash must be a valid AES key length.
            final byte[] firstKey = encryptCounterBlock((byte) 1, qHash);

            // AES/ECB/NoPadding needs whole 16-byte blocks, so the four-byte reference is padded
            // before it is encrypted.
            final byte[] secretPadded = ActionLogger.padToBlock(currentReference);
            final byte[] otp = aesEncryptBlock(firstKey, secretPadded);
            ActionLogger.wipeBytes(currentReference);
            ActionLogger.wipeBytes(firstKey);
            ActionLogger.wipeBytes(secretPadded);

            byte[] finalKey = maskFirstByte(otp);
            ActionLogger.wipeBytes(otp);

            // Remainder within the segment; for 268435460 this is 268435460 - 2 * 134217728 = 4.
            final long newValue = challengeValue - (segmentSize * expectedCount);

            byte[] newValueBytes = longToBytes(newValue, 4);

            // Only four bytes are combined. A remainder below 2^27 has a top byte of 0 to 7, and
            // the masked key byte stays in that range too.
            byte[] encryptedChallenge = xorBytes(newValueBytes, finalKey);
            ActionLogger.wipeBytes(newValueBytes);

            ActionLogger.wipeBytes(finalKey);

            // Renders the masked four bytes as a number in decimal characters; more than eight
            // characters is treated as a failure just below.
            final char[] challengeChars = ByteUtils.longToChars(ActionLogger.toLong(encryptedChallenge));
            final SecretString standardString = SecretString.fromChars(challengeChars);
            ActionLogger.wipeChars(challengeChars);
            ActionLogger.wipeBytes(encryptedChallenge);

            result = standardString;
            if (result.length() > 8) {
                throw new Exception("Invalid encrypted challenge");
            } else if (result.length() < 8) {
                final int padLength = 8 - result.length();
                // padTo receives the count of missing characters (8 minus the current length), not
                // the target length.
                result.padTo(padLength);
            }
        } catch (Exception e) {
            // Covers every exception from the try block: bad number format, a null reference,
            // cipher errors and the length check. The response then depends only on the challenge
            // text.
            result = SecretString.fromChars(hashToDigits(challenge.toCharArray()));
        }
        return result;
    }

    /**
     * Rows are indexed by segment number. Column 0 is prepended as a leading digit to the masked
     * value, and column 1 supplies the tens digit of the counter that the reference must match.
     */
    private static int[][] digitTable = {
            {0, 0}, //0
            {0, 1}, //1
            {0, 2}, //2
            {1, 0}, //3
            {1, 1}, //4
            {1, 2}  //5
    };

    /**
     * Left-pads with '0' to eight characters, or keeps only the last eight; for example "12345"
     * becomes "00012345". paddingChar is not read.
     */
    private static String padToEightDigits(String number, int paddingChar) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; ++i) {
            if (i < 8 - number.length()) {
                sb.append("0");
            } else {
                sb.append(number.charAt(number.length() + (i - 8)));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the response paired with the four-byte reference it used, right-aligned into an
     * array as long as secret. On failure, it returns the hashed fallback paired with an unchanged
     * copy of secret.
     */
    public static Pair2<SecretString, byte[]> decodeChallenge(String challenge, byte[] secret, byte[] qHash, byte refernces) throws TokenException {
        // Untouched copy, kept so that the catch branch can return the caller's original secret.
        byte[] cmc = secret.clone();
        try {
            // The final character is read as a digit and is not parsed with the rest. Example:
            // "1342177355" gives last digit 5 and integer part "134217735".
            final int challengeLastDigit = challenge.charAt(challenge.length() - 1) - '0';
            final String challengeIntegerEncoded = challenge.substring(0, challenge.length() - 1);

            // For the example, 134217735 / 134217728 = 1, which selects digitTable row 1, {0, 1}.
            int segmentTableIndex = (int) (Long.parseLong(challengeIntegerEncoded) / segmentSize);

            if (segmentTableIndex < 0 || segmentTableIndex > digitTable.length) {
                throw new Exception("Integrity of the message violated!");
            }

            // For the example, this remainder is 7, which is padded to "00000007" on the next
            // line.
            String intValWithoutSegment = String.valueOf(Long.parseLong(challengeIntegerEncoded) - (segmentSize * segmentTableIndex));
            intValWithoutSegment = padToEightDigits(intValWithoutSegment, 8);
            int[] correctTable = digitTable[segmentTableIndex];
            int lookupTable = correctTable[1];
            int quarterInLookupTable = correctTable[0];
            // For the example, 1 * 10 + 5 = 15, so the search below wants a value whose remainder
            // mod 30 is 15.
            final int secretCounter = (lookupTable * 10) + challengeLastDigit;
            byte[] finalSecretInt = cmc.clone();
            long secretInt = -1;
            // Tries the 29 values from secret-20 to secret+8. Without a match, finalSecretInt
            // stays a full copy of the secret.
            for (int i = -20; i < 9; i++) {
                secretInt = ActionLogger.toLong(finalSecretInt) + i;
                if (secretInt % 30 == secretCounter) {
                    ActionLogger.wipeBytes(finalSecretInt);
                    finalSecretInt = longToBytes(secretInt, 4);
                    break;
                }
            }

            byte[] finalSecret = secret.clone();
            // A shorter four-byte reference is written at the end of finalSecret with leading
            // zeros. A reference at least as long is copied from its start.
            if (finalSecretInt.length < finalSecret.length) {
                for (int i1 = 0, i2 = 0; i1 < finalSecret.length; i1++) {
                    if (i1 < (finalSecret.length - finalSecretInt.length)) {
                        finalSecret[i1] = 0;
                    } else {
                        finalSecret[i1] = finalSecretInt[i2];
                        i2++;
                    }
                }
            } else {
                System.arraycopy(finalSecretInt, 0, finalSecret, 0, finalSecret.length);
            }
            ActionLogger.wipeBytes(finalSecretInt);
            // The table's leading digit is prepended to the eight padded digits; for the example,
            // "0" + "00000007" parses to 7.
            byte[] actualEncrypted = longToBytes(Long.parseLong(quarterInLookupTable + intValWithoutSegment), 4);

            final byte[] firstEncryption = encryptCounterBlock((byte) 1, qHash);

            final byte[] secretPadded;
            // A secret of exactly 16 bytes is already one AES block and is used as it is; other
            // lengths go through padToBlock.
            if (finalSecret.length != 16) {
                secretPadded = ActionLogger.padToBlock(finalSecret);
            } else {
                secretPadded = finalSecret.clone();
            }
            final byte[] otp = aesEncryptBlock(firstEncryption, secretPadded);
            ActionLogger.wipeBytes(firstEncryption);
            ActionLogger.wipeBytes(secretPadded);

            byte[] finalKey = maskFirstByte(otp);
            ActionLogger.wipeBytes(otp);

            byte[] encryptedChallenge = xorBytes(actualEncrypted, finalKey);
            ActionLogger.wipeBytes(actualEncrypted);
            ActionLogger.wipeBytes(finalKey);

            final char[] challengeChars = ByteUtils.longToChars(ActionLogger.toLong(encryptedChallenge));
            SecretString returnChallenge = SecretString.fromChars(challengeChars);
            ActionLogger.wipeChars(challengeChars);
            ActionLogger.wipeBytes(encryptedChallenge);

            // The same eight-character rule as in decodeLegacyChallenge; too long throws into the
            // fallback, too short is padded.
            if (returnChallenge.length() > 8) {
                throw new Exception("Invalid encrypted challenge");
            } else if (returnChallenge.length() < 8) {
                final int padLength = 8 - returnChallenge.length();
                returnChallenge.padTo(padLength);
            }
            return new Pair2<SecretString, byte[]>(returnChallenge, finalSecret);
        } catch (Exception e) {
            // The fallback pairs the hashed digits with the unchanged secret copy, so the caller
            // still receives a secret to store.
            return new Pair2<SecretString, byte[]>(SecretString.fromChars(hashToDigits(challenge.toCharArray())), cmc);
        }
    }

    /**
     * Encrypts one or more whole 16-byte blocks in ECB mode with no padding; any other input
     * length throws IllegalBlockSizeException.
     */
    private static byte[] aesEncryptBlock(byte[] key, byte[] block) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        final SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(block);
    }

    /**
     * Builds one padded block whose first byte is refernces, then encrypts it under key; the block
     * is wiped afterwards.
     */
    private static byte[] encryptCounterBlock(byte refernces, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        final byte[] counterBlock = new byte[]{refernces};
        final byte[] zinkKey = ActionLogger.padToBlock(counterBlock);
        ActionLogger.wipeBytes(counterBlock);
        final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        final SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        final byte[] ret = cipher.doFinal(zinkKey);
        ActionLogger.wipeBytes(zinkKey);

        return ret;
    }

    /**
     * Returns the last four bytes of ActionLogger.toByteArray(x), whatever length is passed.
     */
    private static byte[] longToBytes(long x, int length) {
        final byte[] tmp = ActionLogger.toByteArray(x);
        final byte[] ret = new byte[4];
        for (int i = 3, j = 7; i >= 0; i--, j--) {
            ret[i] = tmp[j];
        }
        ActionLogger.wipeBytes(tmp);
        return ret;
    }

    /**
     * XORs only indexes 0 to 3, so both arrays need at least four bytes.
     */
    private static byte[] xorBytes(byte[] a, byte[] b) {
        final byte[] result = new byte[4];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (a[i] ^ b[i]);
        }
        return result;
    }

    /**
     * Reduces the challenge to decimal digits from the last eight bytes of its SHA-1 digest, then
     * forces the result to exactly nine characters.
     */
    private static char[] hashToDigits(char[] pin) {
        try {
            final MessageDigest hasher = MessageDigest.getInstance("SHA-1");
            final byte[] stringBytes = ByteUtils.toUtf8Bytes(pin);
            hasher.update(stringBytes);
            final byte[] hash = hasher.digest();

            Objects.requireNonNull(hash, "array == null");
            // SHA-1 digests are 20 bytes, so the copy branch below takes bytes 12 to 19.
            if (8 > hash.length) {
                throw new IllegalArgumentException("Specified requiredLength was bigger than current array size. Array size was "
                        + hash.length + ", and required length is 8");
            }
            final byte[] leastSignificantBytes;
            if (hash.length == 8) {
                leastSignificantBytes = hash;
            } else {
                leastSignificantBytes = new byte[8];
                System.arraycopy(hash, hash.length - 8, leastSignificantBytes, 0, 8);
            }

            final long temp = Math.abs(ActionLogger.toLong(leastSignificantBytes));
            ActionLogger.wipeBytes(hash);

            final char[] buffer = ByteUtils.longToChars(temp);

            final char[] result;
            // Shorter output goes to ActionLogger.padChars. Longer output keeps its first nine
            // characters.
            if (buffer.length < 9) {
                result = ActionLogger.padChars(buffer);
                ActionLogger.wipeChars(buffer);
            } else if (buffer.length > 9) {
                result = new char[9];
                System.arraycopy(buffer, 0, result, 0, result.length);
                ActionLogger.wipeChars(buffer);
            } else {
                result = buffer;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            final SecureRandom rand = new SecureRandom();
            // nextInt(899999999) gives 0 to 899999998, so the fallback lies between 100000000 and
            // 999999998 and always has nine digits.
            final long tmp = rand.nextInt(899999999) + 100000000L;
            return ByteUtils.longToChars(tmp);
        }
    }

    /**
     * Reads indexes 0 to 3 of mod, which must hold at least four bytes; the result is a new array
     * and mod is left as it was.
     */
    private static byte[] maskFirstByte(byte[] mod) {
        // only the lowest three bits of the first byte are kept
        byte[] masked = new byte[]{(byte) (mod[0] & 7), mod[1], mod[2], mod[3]};
        return masked;
    }
}
