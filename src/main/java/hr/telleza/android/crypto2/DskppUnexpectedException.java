package hr.telleza.android.crypto2;

/**
 * DSKPP unexpected exception
 */
public final class DskppUnexpectedException extends RuntimeException
{
}
