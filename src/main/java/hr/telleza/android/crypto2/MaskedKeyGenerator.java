package hr.telleza.android.crypto2;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Instances of this class generate a random byte array and mask it
 * with a pbkdf2 key derived from the password parameter and a random
 * salt by applying xor. Password is not stored.
 */
public final class MaskedKeyGenerator implements ChallengeGenerator {
    private SecureRandom random;
    private int keyLength;

    /**
     * Creates the challenge structure with appropriate structure and
     * content
     *
     * @return the newly created random challenge with appropriate values
     */
    @Override
    public final ChallengeGenerator.Challenge createChallenge(app.secret.SecretString passPhrase) {
        try {
            byte[] pbkdf2Salt = random.generateSeed(16);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(
                    passPhrase.toCharArray(),
                    pbkdf2Salt,
                    1,
                    keyLength << 3);
            SecretKeyFactory kf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            Key secretKey = kf.generateSecret(pbeKeySpec);
            byte[] value = random.generateSeed(keyLength);
            byte[] challenge = new byte[value.length];
            for (int i = 0; i < challenge.length; i++) {
                challenge[i] = (byte) (value[i] ^ secretKey.getEncoded()[i]);
            }
            char[] challengeChars =
                    HexUtils2.toHex(challenge).toCharArray();
            return new ChallengeGenerator.Challenge(challengeChars, pbkdf2Salt, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public MaskedKeyGenerator(SecureRandom random, int keyLength) {
        this.random = random;
        this.keyLength = keyLength;
    }
}
