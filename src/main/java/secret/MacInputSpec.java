package secret;

import app.secret.SecretString;

/** What a MAC slot signs: the input's type (one of the facade's type names) and its length. */
public final class MacInputSpec {
    public final SecretString type;
    public final int length;

    public MacInputSpec(SecretString type, int length) {
        this.type = type;
        this.length = length;
    }
}
