/*
 * Part of the stand-in bank server (see BankServer): one-time passwords and challenge responses as
 * RFC 6287 (OCRA) defines them, over the key that the token was provisioned with. A suite such as
 * "OCRA-1:HOTP-SHA1-6:C-QN08" takes a counter and a numeric challenge; a plain "HOTP-SHA1-8" is
 * the counter OTP of RFC 4226 on the same key and counter, as the token's OTP slots compute it.
 */
package bankserver;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

final class Otp {

    /** How many counter steps ahead of the server a token may be. */
    static final int WINDOW = 10;

    static final class Token {
        final byte[] key;
        final String suite;
        long counter;

        Token(byte[] key, String suite, long counter) {
            this.key = key;
            this.suite = suite;
            this.counter = counter;
        }

        /** Checks a value against the next counters; on a match the counter moves past it. */
        synchronized boolean verify(String value, String challenge) {
            for (long c = counter; c < counter + WINDOW; c++) {
                if (ocra(suite, key, c, challenge).equals(value)) {
                    counter = c + 1;
                    return true;
                }
            }
            return false;
        }
    }

    static String ocra(String suite, byte[] key, long counter, String question) {
        String[] parts = suite.split(":");
        // A plain suite such as "HOTP-SHA1-8" is RFC 4226: the counter alone is the message.
        boolean hotp = parts.length == 1;
        String[] function = parts[hotp ? 0 : 1].split("-");
        String algorithm = "Hmac" + function[1].toUpperCase();
        int digits = Integer.parseInt(function[2]);
        String input = hotp ? "C" : parts.length > 2 ? parts[2].toUpperCase() : "";
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        if (!hotp) {
            byte[] suiteBytes = suite.getBytes(StandardCharsets.US_ASCII);
            message.write(suiteBytes, 0, suiteBytes.length);
            message.write(0);
        }
        for (String field : input.split("-")) {
            if (field.startsWith("C")) {
                for (int i = 7; i >= 0; i--) message.write((int) (counter >>> (8 * i)));
            } else if (field.startsWith("Q")) {
                message.write(question(field.charAt(1), question == null ? "" : question), 0, 128);
            }
        }
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            byte[] hash = mac.doFinal(message.toByteArray());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            StringBuilder otp = new StringBuilder(Integer.toString(binary % (int) Math.pow(10, digits)));
            while (otp.length() < digits) otp.insert(0, '0');
            return otp.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The question is padded with zeros to 128 bytes: a numeric one as the hex of its value, a
    // hexadecimal one as its bytes, an alphanumeric one as its ASCII text.
    private static byte[] question(char format, String q) {
        byte[] out = new byte[128];
        byte[] bytes;
        if (format == 'N') {
            String hex = new BigInteger(q.isEmpty() ? "0" : q).toString(16);
            bytes = hex(hex.length() % 2 == 0 ? hex : hex + "0");
        } else if (format == 'H') {
            bytes = hex(q);
        } else {
            bytes = q.getBytes(StandardCharsets.US_ASCII);
        }
        System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, 128));
        return out;
    }

    static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private Otp() {
    }
}
