/*
 * Flat lookup from fingerprint error codes to SDK codes, with -100 for any code not in the table.
 */
package app.biometric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FingerprintErrorMapper implements ErrorCodeMapper {
    public static final Map<Integer, Integer> ERROR_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        // Several codes share a result: 1 and 12 both give -104, and 4, 8 and 11 all give -100.
        aMap.put(5, -120);
        aMap.put(12, -104);
        aMap.put(1, -104);
        aMap.put(7, -125);
        aMap.put(9, -125);
        aMap.put(11, -100);
        aMap.put(4, -100);
        aMap.put(2, -115);
        aMap.put(10, -121);
        aMap.put(8, -100);
        aMap.put(3, -171);
        aMap.put(14, -98);
        aMap.put(15, -99);
        aMap.put(13, -121);
        ERROR_CODES = Collections.unmodifiableMap(aMap);
    }

    public FingerprintErrorMapper() {
    }

    @Override
    public int mapErrorCode(int aAndroidErrorCode) {
        // Example: 14 gives -98, 13 gives -121, and 6, which is absent from the table, gives -100.
        Integer aErrorCode = ERROR_CODES.get(aAndroidErrorCode);
        return (aErrorCode != null) ? aErrorCode : -100;
    }
}
