/*
 * Selects which files a request asks for: all, signed or not signed. Each is carried as a
 * lowercase string that Jackson writes through toValue and reads back through the static lookup in
 * forValue.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum FilesFilterType {

    /**
     * All files
     */
    ALL("all"),

    /**
     * Signed files
     */
    SIGNED("signed"),

    /**
     * Not signed files
     */
    UNSIGNED("notsigned");

    private static Map<String, FilesFilterType> namesMap = new HashMap<String, FilesFilterType>(3);

    static {
        namesMap.put("all", ALL);
        namesMap.put("signed", SIGNED);
        // The wire string notsigned differs from the constant name UNSIGNED, so
        // forValue("unsigned") returns null.
        namesMap.put("notsigned", UNSIGNED);
    }

    private String name;

    @JsonCreator
    public static FilesFilterType forValue(final String value) {
        return namesMap.get(value);
    }

    FilesFilterType(final String name) {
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
