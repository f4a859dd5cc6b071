/*
 * Maps protocol response status strings to constants and back.
 */
package hr.telleza.android.crypto2;

public enum ResponseStatus {
    // Response status codes
    CONTINUE("Continue"),
    SUCCESS("Success"),
    ABORT("Abort"),
    ACCESS_DENIED("AccessDenied"),
    MALFORMED_REQUEST("MalformedRequest"),
    UNKNOWN_REQUEST("UnknownRequest"),
    UNKNOWN_CRITICAL_EXTENSION("UnknownCriticalExtension"),
    UNSUPPORTED_VERSION("UnsupportedVersion"),
    NO_SUPPORTED_KEY_TYPES("NoSupportedKeyTypes"),
    NO_SUPPORTED_ENCRYPTION_ALGORITHMS("NoSupportedEncryptionAlgorithms"),
    NO_SUPPORTED_MAC_ALGORITHMS("NoSupportedMacAlgorithms"),
    NO_PROTOCOL_VARIANTS("NoProtocolVariants"),
    NO_SUPPORTED_KEY_PACKAGES("NoSupportedKeyPackages"),
    AUTHENTICATION_DATA_MISSING("AuthenticationDataMissing"),
    AUTHENTICATION_DATA_INVALID("AuthenticationDataInvalid"),
    INITIALIZATION_FAILED("InitializationFailed"),
    PROVISIONING_PERIOD_EXPIRED("ProvisioningPeriodExpired");

    /**
     * The exact wire spelling that fromValue matches on.
     */
    private final String value;

    /**
     * Runs a linear, case-sensitive search over all constants, so "success" finds nothing. No
     * match, including null, throws IllegalArgumentException with the value as its message; null
     * gives a null message.
     */
    public static ResponseStatus fromValue(String value){
        for(ResponseStatus s : values()){
            if(s.getValue().equals(value))
                return s;
        }
        throw new IllegalArgumentException(value);
    }

    public String getValue() {
        return value;
    }

    ResponseStatus(String value) {
        this.value = value;
    }
}
