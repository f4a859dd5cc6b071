package app.prompt;

/**
 * The texts of a biometric prompt, each shown by its toString (the token SDK hands them in as
 * SecretStrings); the subtitle and the description may be empty.
 */
public final class PromptText {
    public final Object title;
    public final Object subtitle;
    public final Object description;
    public final Object negativeText;

    public PromptText(Object title, Object subtitle, Object description, Object negativeText) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeText = negativeText;
    }
}
