/*
 * Names two kinds of file URL by lowercase strings; Jackson serializes a constant as its string
 * through toValue and turns an incoming string back into a constant through the static lookup in
 * forValue.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum FileUrlType {

    /**
     * File URL for download
     */
    GET("get"),

    /**
     * File URL for preview
     */
    PREVIEW("preview");

    private static Map<String, FileUrlType> namesMap = new HashMap<String, FileUrlType>(2);

    static {
        namesMap.put("get", GET);
        namesMap.put("preview", PREVIEW);
    }

    private String name;

    @JsonCreator
    public static FileUrlType forValue(final String value) {
        return namesMap.get(value);
    }

    FileUrlType(final String name) {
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
