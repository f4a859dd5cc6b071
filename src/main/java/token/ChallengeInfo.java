package token;

import app.secret.SecretString;

/** What a challenge/response slot expects: the challenge's type (one of the facade's type names) and length. */
public final class ChallengeInfo {
    public final SecretString format;
    public final int length;

    public ChallengeInfo(SecretString format, int length) {
        this.format = format;
        this.length = length;
    }
}
