package hr.telleza.android.crypto2;

/**
 * Exception signalling illegal DSKPP state
 */
public final class DskppStateException extends RuntimeException
{
}
