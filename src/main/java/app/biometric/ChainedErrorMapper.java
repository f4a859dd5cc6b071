/*
 * Maps Android error codes through its own table first. On a miss it asks the mapper given at
 * construction, or returns -100 when that mapper is null. SecondaryErrorMapper wraps this class,
 * so codes 9 and 1 are normally answered earlier in the chain before they reach this table.
 */
package app.biometric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import menu.ActionMenuCompanion;

public final class ChainedErrorMapper implements ErrorCodeMapper {
    public static final Map<Integer, Integer> FALLBACK_CODES;

    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(5, -120);
        aMap.put(7, -125);
        aMap.put(4, -100);
        aMap.put(2, -115);
        aMap.put(3, -171);
        aMap.put(1, -104);
        try {
            aMap.put(9, -170);
        }
        catch (Throwable e) {
            // ignored
        }
        FALLBACK_CODES = Collections.unmodifiableMap(aMap);
    }

    public final ErrorCodeMapper fallbackMapper;

    public ChainedErrorMapper(ActionMenuCompanion presenterMapping) {
        this.fallbackMapper = presenterMapping;
    }

    @Override
    public int mapErrorCode(int aAndroidErrorCode) {
        // Example: 3 gives -171 here, while 6 is absent and goes to fallbackMapper.
        Integer aErrorCode = FALLBACK_CODES.get(aAndroidErrorCode);
        if (aErrorCode == null) {
            aErrorCode = (fallbackMapper != null)
                    ? fallbackMapper.mapErrorCode(aAndroidErrorCode)
                    : -100;
        }
        return aErrorCode;
    }
}
