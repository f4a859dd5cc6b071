/*
 * Defines how a challenge is derived from a SecretString: secret characters, a salt and an
 * optional nonce. Challenge keeps the arrays it is given by reference, without copying them.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public interface ChallengeGenerator {
    ChallengeGenerator.Challenge createChallenge(SecretString secretString) throws TokenException;

    final class Challenge {
        private char[] secret;
        private byte[] salt;
        private byte[] nonce;

        /**
         * Leaves nonce null; the three-argument form is the one that sets a nonce.
         */
        public Challenge(char[] secret, byte[] salt) {
            this.secret = secret;
            this.salt = salt;
        }

        public Challenge(char[] secret, byte[] salt, byte[] nonce) {
            this.secret = secret;
            this.salt = salt;
            this.nonce = nonce;
        }

        public final byte[] getNonce() {

            return this.nonce;
        }

        public final char[] getSecret() {

            return this.secret;
        }

        public final byte[] getSalt() {

            return this.salt;
        }
    }
}
