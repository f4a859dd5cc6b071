/*
 * Produces challenge-response one-time codes from a colon-separated suite string. computeOcra
 * lowercases the suite and checks its first part against algorithmPattern. It picks HmacSHA1,
 * HmacSHA256 or HmacSHA512 by which pattern the second part contains, then reads the digit count.
 * It builds one message from the suite bytes, a zero separator and fixed-size counter, question,
 * pin, session and timestamp fields, runs hmacDigest and truncates the result. validateChallenge
 * checks the challenge against the question format, and selectSuite maps the format letter to one
 * of three stored suites.
 */
package hr.telleza.android.crypto2;

import app.binding2.BindingTarget;
import app.secret.ProtectedBytes;
import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OcraCalculator {

    /**
     * Indexed by digit count, so only 0 to 8 digits work; a larger count throws
     * ArrayIndexOutOfBoundsException at the modulo step.
     */
    private static final int[] powersOfTen = {1, 10, 100, 1000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000};

    /**
     * These comparison values are built through SecretFactory. computeOcra tests each one with
     * contains, so a suite part only has to include the pattern, not equal it.
     */
    private static final SecretString algorithmPattern = new SecretFactory().secretGenerator5().secretTransform1().secretGenerator26().secretGenerator28().secretGenerator23().secretGenerator20().newSecretOrNull();

    private static final SecretString hmacSha1Pattern = new SecretFactory().secretGenerator27().secretSource10().secretGenerator28().secretGenerator20().newSecretOrNull();

    private static final SecretString hmacSha256Pattern = new SecretFactory().secretGenerator27().secretSource10().secretGenerator28().secretGenerator17().secretTransform4().secretGenerator2().newSecretOrNull();

    private static final SecretString hmacSha512Pattern = new SecretFactory().secretGenerator27().secretSource10().secretGenerator28().secretTransform4().secretGenerator20().secretGenerator17().newSecretOrNull();

    private static final SecretString alphanumericSuite = new SecretFactory().secretGenerator19().secretSource6().secretSource19().secretSource10().secretGenerator28().secretSource7().secretSource12().secretGenerator12().secretGenerator9().secretGenerator26().secretGenerator15().secretTransform1().newSecretOrNull();

    private static final SecretString numericSuite = new SecretFactory().secretTransform11().secretSource12().secretGenerator12().secretGenerator9().secretGenerator26().secretGenerator15().secretTransform1().newSecretOrNull();

    private static final SecretString hexadecimalSuite = new SecretFactory().secretSource22().secretGenerator9().secretSource13().secretGenerator28().secretGenerator10().secretGenerator9().secretTransform1().secretGenerator15().secretGenerator12().secretGenerator28().secretSource6().newSecretOrNull();

    /**
     * Works on a lowercased copy and drops everything up to the first ':'. It reads the character
     * right after the first 'q' and returns alphanumericSuite, numericSuite or hexadecimalSuite
     * for 'a', 'n' or 'h'. For example, if the remainder holds "qh20" the letter is 'h'. Any other
     * letter throws RuntimeException.
     */
    public static SecretString selectSuite(SecretString suite) throws TokenException {
        SecretString ocraSuite = suite.toLowerCase();
        ocraSuite = ocraSuite.substring(ocraSuite.indexOf(':') + 1, ocraSuite.length());
        int questionFormatIndex = ocraSuite.indexOfFrom('q', 0) + 1;
        switch (ocraSuite.charAt(questionFormatIndex)) {
            case 'a':
                return alphanumericSuite;
            case 'n':
                return numericSuite;
            case 'h':
                return hexadecimalSuite;
            default:
                throw new RuntimeException("Invalid question format in OCRA suite");
        }
    }

    public static SecretString computeOcra(SecretString ocraSuite, byte[] otpKey, ProtectedBytes counter, SecretString challenge, byte[] sessionInfo, String countryCode, Long timeStamp, boolean includePin) throws RuntimeException, TokenException {

        SecretString suite = ocraSuite.toLowerCase();

        // parse ocraSuite components.
        int ocraSuiteLength = ocraSuite.length();    // Length of the OCRA Suite
        int cryptoFunctionIndex = suite.indexOfIgnoreCaseFrom(':', 0);   // Index of first delimiter ':' in Suite.
        SecretString cryptoFunction = suite.substring(0, cryptoFunctionIndex); // Algorithm
        // The second ':' is searched from just past the first one, so the HMAC part is the text
        // between the first two colons.
        int keyIndex = suite.indexOfIgnoreCaseFrom(':', cryptoFunction.length() + 1);   // Index of second delimiter ':' in Suite.
        SecretString cryptoFunctionRequested
                = suite.substring(cryptoFunction.length() + 1,
                keyIndex);  // HMAC function to be used.
        SecretString dataInput = suite.substring(suite.indexOfIgnoreCase(':') + 1, suite.length());  // Rest of suite

        if (!cryptoFunction.contains(algorithmPattern)) {
            throw new RuntimeException("OCRA algorithm not supported");
        }
        // Determine HMAC cryptographic function.
        String algorithm;
        // The patterns are tested in this order and the first match wins. If none matches,
        // RuntimeException is thrown before any key is used.
        if (cryptoFunctionRequested.contains(hmacSha1Pattern)) {
            algorithm = "HmacSHA1";
        } else if (cryptoFunctionRequested.contains(hmacSha256Pattern)) {
            algorithm = "HmacSHA256";
        } else if (cryptoFunctionRequested.contains(hmacSha512Pattern)) {
            algorithm = "HmacSHA512";
        } else {
            throw new RuntimeException("HMAC function in OCRA suite not supported");
        }

        // Parse the HMAC function to extract the OTP digit count.
        SecretString otpDigits = cryptoFunctionRequested.substring(cryptoFunctionRequested.indexOfIgnoreCase('-') + 1, cryptoFunctionRequested.length());
        int codeDigits = 0;
        IdentityCipher.getInstance();
        char[] chars = otpDigits.toCharArray();
        try {
            // Every character after the first '-' of the HMAC part must be a decimal digit, or
            // TokenException(12) is thrown. "6" gives 6, and "10" gives 1*10+0 = 10. The char copy
            // is wiped in finally, even when parsing throws.
            for (char c : chars) {
                if (!Character.isDigit(c))
                    throw new TokenException(12);
                codeDigits = codeDigits * 10 + (c - '0');
            }
        } finally {
            SecretString.wipe(chars);
        }

        // Parse DataInput to scan which parameters need to be included.
        int counterLength = dataInput.indexOfIgnoreCaseFrom('c', 0) != -1 ? 8 : 0;
        int questionLength = 0;
        // The challenge is validated before the message is built, so a bad challenge throws
        // without computing an HMAC.
        if (dataInput.indexOfIgnoreCaseFrom('q', 0) != -1) {
            validateChallenge(dataInput, challenge);
            questionLength = 128;
        }
        int pinLength = dataInput.indexOfIgnoreCaseFrom('p', 0) != -1 ? 20 : 0;
        int sessionIndex = dataInput.indexOfIgnoreCaseFrom('s', 0);
        // Skips any 's' that is neither at index 0 nor directly after '-'. In "qn08-s064" the 's'
        // at index 5 follows '-' and is kept. The loop ends on such an index or on -1.
        while (sessionIndex > 0 && dataInput.charAt(sessionIndex - 1) != '-') {
            sessionIndex = dataInput.indexOfIgnoreCaseFrom('s', sessionIndex + 1);
        }
        int sessionLength = sessionIndex != -1 ? 64 : 0;
        int timeStampLength = dataInput.indexOfIgnoreCaseFrom('t', 0) != -1 ? 8 : 0;
        // For example, a 20-character suite with counter and question fields gives 20+8+128 = 156,
        // and the message gets one more byte for the separator.
        int length = ocraSuiteLength + counterLength + questionLength + pinLength + sessionLength + timeStampLength;

        // Create Message structure
        byte[] message = new byte[length + 1];  // +1 for the '0x00' separator byte after the suite

        // add OCRA Suite
        byte[] buff2 = ocraSuite.data.decrypt(IdentityCipher.getInstance(), null);
        // Java zero-fills new arrays, so the byte at index ocraSuiteLength stays the 0x00
        // separator. Every later field starts at ocraSuiteLength + 1.
        System.arraycopy(buff2, 0, message, 0, buff2.length);

        // add counter as BCD encoded bytes
        if (counterLength > 0 && counter != null) {
            // An empty counter writes nothing, which leaves the eight counter bytes zero.
            if (counter.decryptedLength() > 0) {
                byte[] buff3 = encodeBcd(counter);
                for (int i = 0; i < counterLength && i < 8; i++) {
                    // With counterLength 8 the term 8 - counterLength is 0, so the eight BCD bytes
                    // land directly after the separator.
                    message[i + 8 - counterLength + ocraSuiteLength + 1] = buff3[i];
                }
            }
        }

        // add challenge/question from complete array...should be padded to Q bytes.
        if (questionLength > 0) {
            byte[] buff4 = challenge.data.decrypt(IdentityCipher.getInstance(), null);
            // Challenge bytes past 128 are dropped. A shorter challenge leaves the rest of the
            // field zero.
            for (int i = 0; i < questionLength; i++) {
                if (i < buff4.length) {
                    message[i + ocraSuiteLength + 1 + counterLength] = buff4[i];
                    // else the zero padding is already added
                }
            }
        }

        // add session information, zero-padded to the full field
        if (sessionLength > 0 && sessionInfo != null) {
            // Session bytes start after the counter, question and pin fields. Bytes past 64 are
            // ignored, and a shorter array leaves zeros.
            for (int i = 0; i < sessionLength && i < sessionInfo.length; i++) {
                message[i + ocraSuiteLength + 1 + counterLength + questionLength + pinLength] = sessionInfo[i];
            }
        }

        // add timestamp as 8 big-endian bytes
        if (timeStampLength > 0 && timeStamp != null) {
            long counterTime = timeStamp;
            byte[] timeByteHolder = new byte[8];
            // Fills from the last index backward, taking the low byte each time and shifting right
            // without sign. So 0x0102 ends as 0x01, 0x02 in the last two bytes, in big-endian
            // order.
            for (int i = 7; i >= 0; i--) {
                timeByteHolder[i] = (byte) counterTime;
                counterTime = counterTime >>> 8;
            }
            for (int i = 0; i < timeStampLength && i < 8; i++) {
                message[i + 8 - timeStampLength + ocraSuiteLength + 1 + counterLength + questionLength + pinLength + sessionLength] = timeByteHolder[i];
            }
        }

        byte[] hmac_result = hmacDigest(algorithm, otpKey, message);

        // Dynamic truncation offset from the low nibble of the last byte
        int offset = hmac_result[hmac_result.length - 1] & 0xf;

        // The offset is the low nibble of the last byte, 0 to 15, so reading four bytes from it
        // stays inside any of the three digests. Masking the first byte with 0x7f clears the sign
        // bit and keeps binCode non-negative.
        int binCode = (hmac_result[offset] & 0x7f) << 24
                | (hmac_result[offset + 1] & 0xff) << 16
                | (hmac_result[offset + 2] & 0xff) << 8
                | (hmac_result[offset + 3] & 0xff);

        // For example, binCode 1357924680 with 6 digits gives 1357924680 % 1000000 = 924680.
        int code = binCode % powersOfTen[codeDigits];

        BindingTarget<SecretString> b = new BindingTarget<>(SecretString.fromChars(Integer.toString(code).toCharArray()));
        // A code with fewer decimal digits than requested hands the shortfall to buildChunk. For
        // example, 4321 with six digits passes 2.
        if (b.target.length() < codeDigits) {
            b = b.buildChunk(codeDigits - b.target.length());
        }

        return b.target;
    }

    /**
     * ocraSuite here is the data part that computeOcra passes in. A null or empty challenge throws
     * IllegalArgumentException. The character after 'q' is the format letter, and the two after
     * that give a length that must be digits (else TokenException(12)) from 4 to 64.
     */
    private static void validateChallenge(SecretString ocraSuite, SecretString challenge) throws RuntimeException, TokenException {
        int questionFormatN, questionFormatStartIndex;
        if (challenge == null || challenge.length() == 0) {
            throw new IllegalArgumentException("Invalid challenge");
        }
        ocraSuite = ocraSuite.toLowerCase();
        if ((questionFormatStartIndex = ocraSuite.indexOfIgnoreCaseFrom('q', 0)) != -1) {
            // For "qa10", substring(q+2, q+4) is "10", so questionFormatN is 10.
            SecretString tmpStr = ocraSuite.substring(questionFormatStartIndex + 2, questionFormatStartIndex + 4);
            questionFormatN = 0;
            IdentityCipher.getInstance();
            char[] chars = tmpStr.toCharArray();
            try {
                for (char c : chars) {
                    if (!Character.isDigit(c))
                        throw new TokenException(12);
                    questionFormatN = questionFormatN * 10 + (c - '0');
                }
            } finally {
                SecretString.wipe(chars);
            }

            if (questionFormatN < 4 || questionFormatN > 64) {
                throw new RuntimeException("Invalid question length in OCRA suite");
            }

            // Formats 'a' and 'h' compare lowercased characters, so upper case letters pass.
            // Format 'n' compares the raw characters against '0' to '9'.
            switch (ocraSuite.charAt(questionFormatStartIndex + 1)) {
                case 'a':   // Question format is Alphanumeric from 4 to 64 chars.
                    for (int i = 0; i < challenge.length(); i++) {
                        char c = Character.toLowerCase(challenge.charAt(i));
                        // Has "0-9" or "a-z" ?
                        if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z'))) {
                            throw new IllegalArgumentException("Invalid challenge format (alphanumeric expected)");
                        }
                    }
                    break;

                case 'n':   // Question format is Numeric from 4 to 64 digits.
                    for (int i = 0; i < challenge.length(); i++) {
                        char c = challenge.charAt(i);
                        if (!(c >= '0' && c <= '9')) {
                            throw new IllegalArgumentException("Invalid challenge format (numeric expected)");
                        }
                    }
                    break;

                case 'h':   // Question format is Hexadecimal from 4 to 64 chars.
                    for (int i = 0; i < challenge.length(); i++) {
                        char c = Character.toLowerCase(challenge.charAt(i));
                        if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f'))) {
                            throw new IllegalArgumentException("Invalid challenge format (hexadecimal expected)");
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Invalid question format in OCRA suite");
            }
        }
    }

    /**
     * msg is the JCA Mac algorithm name. Any failure is rethrown as a RuntimeException that wraps
     * the cause. Examples are an unknown algorithm, or an empty key that SecretKeySpec rejects.
     */
    public static byte[] hmacDigest(String msg, byte[] keyString, byte[] message) throws RuntimeException {
        byte[] digest;
        try {
            Mac mac = Mac.getInstance(msg);
            SecretKeySpec key = new SecretKeySpec(keyString, "RAW");
            mac.init(key);
            digest = mac.doFinal(message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return digest;
    }

    /**
     * Packs the 16 lowest decimal digits of the counter into 8 bytes, two per byte, with the more
     * significant digit in the high nibble. Counter 1234 gives byte 7 = 0x34 and byte 6 = 0x12,
     * and the leading bytes stay zero.
     */
    private static byte[] encodeBcd(ProtectedBytes data) throws TokenException {
        long num = data.readLong();
        byte[] bcdResult = new byte[8];
        byte temp;
        for (int i = 15; i >= 0; i--) {
            temp = (byte) (num % 10);
            // Even positions hold the higher digit of each pair, so they shift into the high
            // nibble. Adding into the byte merges the two nibbles.
            if (i % 2 == 0) {
                temp = (byte) (temp << 4);
            }
            bcdResult[i / 2] += temp;
            num /= 10;
        }
        return bcdResult;
    }

}
