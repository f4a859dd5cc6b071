/*
 * Checked transport failure; the two-argument constructor keeps the underlying cause.
 */
package hr.telleza.android.crypto2;

public class TransportException extends Exception {
    public TransportException(final String s) {
        super(s);
    }
    
    public TransportException(final String s, final Throwable t) {
        super(s, t);
    }
}
