/*
 * Filters messages by status, encoding ALL, NEW and READ as all, 0 and 1. toValue gives the string
 * Jackson writes, and forValue maps a received string back to a constant or to null.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum MessageStatus {

    /**
     * All messages
     */
    ALL("all"),

    /**
     * New messages
     */
    NEW("0"),

    /**
     * Read messages
     */
    READ("1");

    private static Map<String, MessageStatus> namesMap = new HashMap<String, MessageStatus>(3);

    static {
        // Insertion order does not matter to the hash table; each key is the constant's own
        // string, so forValue("0") returns NEW.
        namesMap.put(ALL.getName(), ALL);
        namesMap.put(READ.getName(), READ);
        namesMap.put(NEW.getName(), NEW);
    }

    private String name;

    @JsonCreator
    public static MessageStatus forValue(final String value) {
        return namesMap.get(value);
    }

    MessageStatus(final String name) {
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
