package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Mac;

/**
 * This class is used in order to compute the hmac
 * value of the dskpp message exchange
 */
public final class MacComputer {
    private Mac mac;
    private MessageDigest digest;

    /**
     * This method will be used as a factory method to create hmac computer
     *
     * @param algorithm type of algorithm to be used during calculation
     * @param key       appropriate mac key used in order to derive a hash
     */
    public static MacComputer create(HashAlgorithm algorithm,
                                     Key key) {
        try {
            switch (algorithm) {
                case SHA256:
                default:
                    String hmacShaAlgorithm = "HmacSHA256";
                    Mac mac = Mac.getInstance(hmacShaAlgorithm);
                    mac.init(key);
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    return new MacComputer(mac, digest);
            }
        } catch (Exception e) {
            ActionLogger.log();
            throw new RuntimeException(e);
        }
    }

    /**
     * Computes a mac over a fixed prefix, the length of the label digest
     * and the second value, truncated to the digest length
     *
     * @param label    user defined label
     * @param clientip value appended to the mac input
     * @return computed mac value
     */
    public final byte[] computeMac(String label, String clientip) {
        try {
            byte[] labelHash = digest.digest(label.getBytes());
            ByteArrayOutputStream macInputStream = new ByteArrayOutputStream();
            macInputStream.write("MAC 1 computation".getBytes());
            macInputStream.write(labelHash.length);
            macInputStream.write(clientip.getBytes());
            ByteBuffer buf = ByteBuffer.wrap(mac.doFinal(macInputStream.toByteArray()));
            ActionLogger.log();
            byte[] computedValue = new byte[labelHash.length];
            buf.get(computedValue);
            ActionLogger.log();
            return computedValue;
        } catch (IOException e) {
            ActionLogger.log();
            throw new RuntimeException(e);
        }
    }

    private MacComputer(Mac mac,
                        MessageDigest digest) {
        this.mac = mac;
        this.digest = digest;
    }
}
