package app.errors;

import hr.telleza.android.kommons.remoting.protocol.IClient;

public final class CallResult {
    public final IClient.SMAPClientException error;
    public final Object payload;

    public CallResult(Exception error, Object payload) {
        this.payload = payload;
        // Other exceptions are wrapped with code 0 and their message. A null error stays null.
        this.error = (error instanceof IClient.SMAPClientException) ? (IClient.SMAPClientException) error : error == null ? null : new IClient.SMAPClientException(0, error.getMessage(), error);
    }

    /**
     * Bit 1 of i drops the payload and bit 2 drops the error. For example, i = 3 gives both as
     * null.
     */
    public CallResult(Object payload, Exception error, int i) {
        this((i & 2) != 0 ? null : error, (i & 1) != 0 ? null : payload);
    }
}
