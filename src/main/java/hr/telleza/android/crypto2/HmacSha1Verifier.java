/*
 * Wraps an HMAC-SHA1 Mac initialized with a given key and compares a freshly computed MAC with an
 * expected value. ContainerDecoder.verifyAllMacs creates one per key entry with the envelope key.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Mac;

/**
 * Class is used to verify hmac sha-1 mac values
 */
public final class HmacSha1Verifier {
    private Mac mac;

    public static HmacSha1Verifier create(MacAlgorithm algorithm, Key key) {
        try {
            // Every MacAlgorithm value, including ones not listed, reaches the default branch and
            // gets HMAC-SHA1.
            switch (algorithm) {
                case HMAC_SHA1:
                default:
                    String hmacShaAlgorithm = "HmacSHA1";
                    Mac mac = Mac.getInstance(hmacShaAlgorithm);
                    mac.init(key);
                    return new HmacSha1Verifier(mac);
            }
        } catch (Exception e) {
            ActionLogger.log();
            throw new RuntimeException(e);
        }
    }

    /**
     * doFinal resets the Mac after each call, so successive verify calls do not mix inputs.
     */
    public final boolean verify(byte[] data, byte[] sig) {
        byte[] dataMac =
                mac.doFinal(data);
        return Arrays.equals(dataMac, sig);
    }

    private HmacSha1Verifier(Mac mac) {
        this.mac = mac;
    }
}
