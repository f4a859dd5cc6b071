/*
 * Link in the error-mapper chain that answers code 15 itself, with -99. It hands every other code
 * to the QuaternaryErrorMapper it wraps, or returns -100 if it has none.
 */
package app.biometric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class QuinaryErrorMapper implements ErrorCodeMapper {
    public static final Map<Integer, Integer> FALLBACK_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(15, -99);
        FALLBACK_CODES = Collections.unmodifiableMap(aMap);
    }
    public final ErrorCodeMapper fallbackMapper;

    public QuinaryErrorMapper(QuaternaryErrorMapper presenterMapping) {
        this.fallbackMapper = presenterMapping;
    }

    @Override
    public int mapErrorCode(int aAndroidErrorCode) {
        // Example: 9 misses here, in QuaternaryErrorMapper and in TertiaryErrorMapper, and
        // SecondaryErrorMapper returns -170.
        Integer aErrorCode = FALLBACK_CODES.get(aAndroidErrorCode);
        if (aErrorCode == null) {
            aErrorCode = (fallbackMapper != null)
                    ? fallbackMapper.mapErrorCode(aAndroidErrorCode)
                    : -100;
        }
        return aErrorCode;
    }
}
