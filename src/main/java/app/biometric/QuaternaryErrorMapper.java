/*
 * Link in the error-mapper chain that answers code 14 itself, with -98. It passes every other code
 * to the TertiaryErrorMapper it wraps, or returns -100 if it has none.
 */
package app.biometric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class QuaternaryErrorMapper implements ErrorCodeMapper {
    public static final Map<Integer, Integer> FALLBACK_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(14, -98);
        FALLBACK_CODES = Collections.unmodifiableMap(aMap);
    }
    public final ErrorCodeMapper fallbackMapper;

    public QuaternaryErrorMapper(TertiaryErrorMapper presenterMapping) {
        this.fallbackMapper = presenterMapping;
    }

    @Override
    public int mapErrorCode(int aAndroidErrorCode) {
        // Example: 14 gives -98 here, while 12 goes on to TertiaryErrorMapper, which gives -104.
        Integer aErrorCode = FALLBACK_CODES.get(aAndroidErrorCode);
        if (aErrorCode == null) {
            aErrorCode = (fallbackMapper != null)
                    ? fallbackMapper.mapErrorCode(aAndroidErrorCode)
                    : -100;

        }
        return aErrorCode;
    }
}
