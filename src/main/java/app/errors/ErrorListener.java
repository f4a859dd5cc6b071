package app.errors;

import hr.telleza.android.kommons.remoting.protocol.IClient;

public interface ErrorListener {
    /**
     * Receives failures already wrapped as IClient.SMAPClientException.
     */
    void onError(IClient.SMAPClientException error);
}
