package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class is used for mac derivation. It creates mac material
 * with an HMAC key derived by PBKDF2.
 */
public final class KeyMaterialFactory {

    private Mac mac;
    private String macAlgorithm;

    /**
     * Creates a factory computing HMAC-SHA256 values
     *
     * @param algorithm hashing algorithm
     * @return instance of key material factory
     */
    public static KeyMaterialFactory create(HashAlgorithm algorithm) {
        try {
            switch (algorithm) {
                case SHA256:
                default:
                    return new KeyMaterialFactory(
                            Mac.getInstance("HmacSHA256"),
                            SecureRandom.getInstance("SHA1PRNG"),
                            "HmacSHA256");
            }
        } catch (Exception e) {
            ActionLogger.log();
            throw new RuntimeException(e);
        }
    }

    /**
     * Derives an HMAC key from the label and the salt, computes the mac over
     * serial number, nonce and salt and keeps its first 16 bytes
     *
     * @param serialNum first value included in the mac input
     * @param label     password for the key derivation
     * @param pknonce   second value included in the mac input
     * @param pub       salt for the key derivation, also included in the mac input
     * @return key material
     */
    public final DerivedKeyMaterial deriveKeyMaterial(app.secret.SecretString serialNum, app.secret.SecretString label,
                                                      app.secret.SecretString pknonce, byte[] pub) {
        try {
            PBEKeySpec pbeKeySpec = new PBEKeySpec(label.toCharArray(), pub, 1, 128);
            SecretKeyFactory kf = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");
            Key signature = kf.generateSecret(pbeKeySpec);
            ActionLogger.log();
            SecretKeySpec keySpec =
                    new SecretKeySpec(
                            signature.getEncoded(), macAlgorithm
                    );
            mac.init(keySpec);
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            arrayOutputStream.write(
                    serialNum.data.decrypt(
                            IdentityCipher.getInstance(), null));
            arrayOutputStream.write(
                    pknonce.data.decrypt(
                            IdentityCipher.getInstance(), null));
            arrayOutputStream.write(pub);
            ActionLogger.log();
            ByteBuffer buffer = ByteBuffer.wrap(mac.doFinal(arrayOutputStream.toByteArray()));
            byte[] certInfo = new byte[16];
            buffer.get(certInfo);
            return new DerivedKeyMaterial(pub, certInfo, 1);
        } catch (Exception e) {
            ActionLogger.log();
            throw new RuntimeException(e);
        }
    }

    private KeyMaterialFactory(Mac mac,
                               SecureRandom random,
                               String macAlgorithm) {
        this.mac = mac;
        this.macAlgorithm = macAlgorithm;
    }

    public static final class DerivedKeyMaterial {
        private byte[] salt;
        private byte[] hash;
        private int iterations;

        public DerivedKeyMaterial(byte[] salt, byte[] hash, int iterations) {
            this.salt = salt;
            this.hash = hash;
            this.iterations = 1;
        }

        public final byte[] getSalt() {
            return salt;
        }

        public final byte[] getHash() {
            return hash;
        }

        public final int getIterations() {
            return iterations;
        }
    }
}
