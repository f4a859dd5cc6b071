/*
 * Maps each certificate revocation reason to the exact string sent on the wire. Jackson writes a
 * constant through toValue and reads one back through forValue, which looks the string up in a
 * static table filled once at class load.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum CertRevokeReason {

    /**
     * Request is for cessation of operations
     */
    CESSATION_OF_OPERATION("CESSATION_OF_OPERATION"),
    /**
     * Request is for unable to use private key
     */
    UNABLE_TO_USE_PRIVKEY("UNABLE_TO_USE_PRIVKEY");

    private static Map<String, CertRevokeReason> namesMap = new HashMap<String, CertRevokeReason>(2);

    static {
        // Keys must equal the constructor strings, or a value written by toValue could not be read
        // back by forValue.
        namesMap.put("CESSATION_OF_OPERATION", CESSATION_OF_OPERATION);
        namesMap.put("UNABLE_TO_USE_PRIVKEY", UNABLE_TO_USE_PRIVKEY);
    }

    private String name;

    @JsonCreator
    public static CertRevokeReason forValue(final String value) {
        // Lookup is exact and case-sensitive, and any unknown string or null gives null rather
        // than an exception.
        return namesMap.get(value);
    }

    CertRevokeReason(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @JsonValue
    public String toValue() {
        return name;
    }

}
