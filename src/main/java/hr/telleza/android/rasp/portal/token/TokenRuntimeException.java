/*
 * Abstract unchecked base type with no members, so only subclasses can be instantiated.
 */
package hr.telleza.android.rasp.portal.token;

public abstract class TokenRuntimeException extends RuntimeException { }
