/*
 * Checked exception thrown when the server's certificate chain is judged untrusted.
 */
package hr.telleza.android.crypto2;

public final class CertificateRejectedException extends Exception
{
}
