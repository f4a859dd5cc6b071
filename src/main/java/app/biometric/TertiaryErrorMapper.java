/*
 * Link in the error-mapper chain that answers 1, 11 and 12 itself. It passes every other code to
 * the SecondaryErrorMapper it wraps, or returns -100 if it has none.
 */
package app.biometric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TertiaryErrorMapper implements ErrorCodeMapper {
    public static final Map<Integer, Integer> FALLBACK_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(12, -104);
        aMap.put(1, -104);
        aMap.put(11, -100);
        FALLBACK_CODES = Collections.unmodifiableMap(aMap);
    }
    public final ErrorCodeMapper fallbackMapper;

    public TertiaryErrorMapper(SecondaryErrorMapper presenterMapping) {
        fallbackMapper = presenterMapping;
    }

    @Override
    public int mapErrorCode(int aAndroidErrorCode) {
        // Example: 11 gives -100 here, while 8 passes on to SecondaryErrorMapper, which also
        // answers -100.
        Integer aErrorCode = FALLBACK_CODES.get(aAndroidErrorCode);
        if (aErrorCode == null) {
            aErrorCode = (fallbackMapper != null)
                    ? fallbackMapper.mapErrorCode(aAndroidErrorCode)
                    : -100;

        }
        return aErrorCode;
    }
}
