/*
 * Filters messages by location, where ALL is sent as all, SENT as 1 and RECEIVED as 2. Jackson
 * writes the string via toValue and resolves it via the static table in forValue.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum MessageLocation {

    /**
     * All messages
     */
    ALL("all"),

    /**
     * Sent messages
     */
    SENT("1"),

    /**
     * Received messages
     */
    RECEIVED("2");

    private static Map<String, MessageLocation> namesMap = new HashMap<String, MessageLocation>(3);

    static {
        // Keys come from getName, which already holds each constant's string because enum
        // constants are built before this static block runs; forValue("1") therefore yields SENT.
        namesMap.put(ALL.getName(), ALL);
        namesMap.put(SENT.getName(), SENT);
        namesMap.put(RECEIVED.getName(), RECEIVED);
    }

    private String name;

    @JsonCreator
    public static MessageLocation forValue(final String value) {
        return namesMap.get(value);
    }

    MessageLocation(final String name) {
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
