package hr.telleza.android.crypto2;

import java.util.HashMap;
import java.util.Map;

/**
 * System properties and the values that mark a rooted or debuggable build.
 */
public final class PairMap {

    public static Map<String, String> buildPairs() {
        Map<String, String> pairs = new HashMap<>();
        pairs.put("ro.debuggable", "1");
        pairs.put("ro.secure", "0");
        return pairs;
    }
}
