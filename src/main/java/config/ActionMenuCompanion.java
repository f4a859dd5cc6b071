package config;

/**
 * A setting of the token library, made once when TokenFacade loads (with 15); nothing reads it.
 */
public final class ActionMenuCompanion {
    public final int value;

    public ActionMenuCompanion(int value) {
        this.value = value;
    }
}
