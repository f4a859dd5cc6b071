package hr.telleza.android.crypto2;

import app.secret.SecretString;

/**
 * One stack rule of HookSignatures.stackRules, read by HookCheck: a class and a method that must
 * meet in one frame (level valueTwo), or a class that must fill at least mode frames (valueOne).
 */
public final class Config {
    public enum Flags { valueOne, valueTwo }

    public final SecretString key;
    public final SecretString secondaryKey;
    public final int mode;
    public final Flags level;

    public Config(SecretString key, SecretString secondaryKey) {
        this.key = key;
        this.secondaryKey = secondaryKey;
        this.mode = 0;
        this.level = Flags.valueTwo;
    }

    public Config(SecretString key, int mode) {
        this.key = key;
        this.secondaryKey = null;
        this.mode = mode;
        this.level = Flags.valueOne;
    }
}
