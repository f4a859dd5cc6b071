package config;

/**
 * The build constants of the connection library, as a release build generates them: debug
 * logging off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
