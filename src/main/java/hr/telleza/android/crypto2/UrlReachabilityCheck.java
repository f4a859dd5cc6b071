/*
 * Reports a URL as reachable when an HTTP connection to it can be opened within a 3000 ms connect
 * timeout, disconnecting afterwards in both outcomes.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;
import app.secret.SecretValue;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlReachabilityCheck implements ReachabilityCheck {

    @Override
    public final boolean isReachable(SecretValue value) {
        return canConnect(value.value);
    }

    private static boolean canConnect(SecretString url) {
        HttpURLConnection connection = null;
        boolean isConnected;
        try {
            URL requestUrl = new URL(url.toString());
            connection = (HttpURLConnection) requestUrl.openConnection();
            // No response is read, so success only means connect() returned; a non-HTTP URL such
            // as ftp fails the cast, is caught and gives false.
            connection.setConnectTimeout(3000);
            connection.connect();
            isConnected = true;
        } catch (Throwable th) {
            if (connection != null) {
                connection.disconnect();
            }
            isConnected = false;
        }

        if (isConnected) {
            connection.disconnect();
        }

        return isConnected;
    }
}
