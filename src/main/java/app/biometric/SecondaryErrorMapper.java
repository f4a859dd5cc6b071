/*
 * Link in the error-mapper chain that answers 8, 9 and 10 itself. It passes every other code to
 * the ChainedErrorMapper it wraps, or returns -100 if it has none.
 */
package app.biometric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SecondaryErrorMapper implements ErrorCodeMapper {
    public static final Map<Integer, Integer> FALLBACK_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(9, -170);
        aMap.put(10, -121);
        aMap.put(8, -100);
        FALLBACK_CODES = Collections.unmodifiableMap(aMap);
    }
    public final ErrorCodeMapper fallbackMapper;

    public SecondaryErrorMapper(ChainedErrorMapper presenterMapping) {
        this.fallbackMapper = presenterMapping;
    }

    @Override
    public int mapErrorCode(int aAndroidErrorCode) {
        // Example: 10 gives -121 here, while 5 is absent and ChainedErrorMapper returns -120.
        Integer aErrorCode = FALLBACK_CODES.get(aAndroidErrorCode);
        if (aErrorCode == null) {
            aErrorCode = (fallbackMapper != null)
                    ? fallbackMapper.mapErrorCode(aAndroidErrorCode)
                    : -100;
        }
        return aErrorCode;
    }
}
