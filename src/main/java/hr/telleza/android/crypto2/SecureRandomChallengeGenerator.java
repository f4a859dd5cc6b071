/*
 * Builds a challenge from the password's characters and a fresh 16-byte salt drawn from the
 * injected SecureRandom. No nonce is set, so getNonce returns null.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.SecureRandom;

public final class SecureRandomChallengeGenerator implements ChallengeGenerator {

    @Override
    public final Challenge createChallenge(SecretString password) throws TokenException {
        byte[] salt = random.generateSeed(16);

        return new Challenge(
                password.toCharArray(),
                salt);
    }

    public SecureRandomChallengeGenerator(SecureRandom random) {

        this.random = random;
    }

    private SecureRandom random;
}
