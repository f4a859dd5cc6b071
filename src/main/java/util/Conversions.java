package util;

import app.secret.SecretString;

/** Server address conversions of the token's server configuration. */
public final class Conversions {

    private Conversions() {
    }

    /**
     * The address without a trailing slash, as the configuration keeps its base URL, so that a
     * path appended to it starts with its own slash ("https://h/k/" gives "https://h/k").
     */
    public static SecretString convert(SecretString url) {
        String text = url.toString();
        return text.endsWith("/") ? SecretString.fromString(text.substring(0, text.length() - 1)) : url;
    }
}
