package hr.telleza.android.virtualbranch.ws;

/**
 * Supported error codes.
 */
public class ErrorCodes {

    /** General error. */
    public static final int ERROR_GENERAL = 1000;

    /** No connection could be established. */
    public static final int ERROR_OPENING_CONNECTION = 1001;

    /** Parsing response failed. */
    public static final int ERROR_PARSING_RESPONSE = 1002;

    /**
     * Serializing an outgoing request failed. Codes start at 1000, outside the HTTP status range.
     */
    public static final int ERROR_SERIALIZING_REQUEST = 1003;
}
