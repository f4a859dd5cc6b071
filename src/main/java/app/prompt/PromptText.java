package app.prompt;

import app.secret.SecretString;

/** The texts of a biometric prompt; the subtitle and the description may be empty. */
public final class PromptText {
    public final SecretString title;
    public final SecretString subtitle;
    public final SecretString description;
    public final SecretString negativeText;

    public PromptText(SecretString title, SecretString subtitle, SecretString description, SecretString negativeText) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeText = negativeText;
    }
}
