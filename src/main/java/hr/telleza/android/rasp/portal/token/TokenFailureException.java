/*
 * Unchecked exception with no message, fields or declared constructor.
 */
package hr.telleza.android.rasp.portal.token;

public final class TokenFailureException extends RuntimeException { }
