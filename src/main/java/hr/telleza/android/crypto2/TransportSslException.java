/*
 * TransportException subclass used for failures of the SSL handshake.
 */
package hr.telleza.android.crypto2;

public final class TransportSslException extends TransportException {
    public TransportSslException(final String s, final Throwable t) {
        super(s, t);
    }
}
