/*
 * Two modes, list and merge, are each tied to a lowercase string; Jackson emits the string through
 * toValue and resolves an incoming string through forValue, which returns null for anything
 * outside the two keys.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum FolderFilesType {

    LIST("list"),

    MERGE("merge");

    private static Map<String, FolderFilesType> namesMap = new HashMap<String, FolderFilesType>(2);

    static {
        namesMap.put("list", LIST);
        namesMap.put("merge", MERGE);
    }

    private String name;

    @JsonCreator
    public static FolderFilesType forValue(final String value) {
        return namesMap.get(value);
    }

    FolderFilesType(final String name) {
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
