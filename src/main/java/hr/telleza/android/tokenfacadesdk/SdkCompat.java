/*
 * Bridges SDK types in two ways. As a Converter, it hands a set of names to TokenFacade. Its
 * static helpers translate the public version and biometric enums into internal numeric codes. The
 * version checks first map the version through toVersionCode and then compare the resulting codes
 * numerically, so they rely on those codes rising with the version.
 */
package hr.telleza.android.tokenfacadesdk;

import hr.telleza.android.crypto2.Converter;

import java.util.Set;

public final class SdkCompat implements Converter {

    /**
     * The variant argument is neither stored nor read, so every instance behaves the same.
     */
    public SdkCompat(int variant) {}

    @Override
    public Object convert(Object value) {
        // Throws ClassCastException if value is not a Set; otherwise passes it on and always
        // returns null.
        TokenFacade.setPendingNames((Set) value);
        return null;
    }

    public static SxSVersionCode toVersionCode(SxSVersion version) {
        // A null version throws NullPointerException at this switch, as it does for any switch on
        // an enum.
        switch (version) {
            case V_6_32_0_OR_LOWER:
                return SxSVersionCode.V_6_32_0_OR_LOWER;
            case V_6_33_0_OR_HIGHER:
                return SxSVersionCode.V_6_33_0_OR_HIGHER;
            case V_6_35_0_OR_HIGHER:
                return SxSVersionCode.V_6_35_0_OR_HIGHER;
            case V_6_36_0_OR_HIGHER:
                return SxSVersionCode.V_6_36_0_OR_HIGHER;
            case V_6_38_0_OR_HIGHER:
                return SxSVersionCode.V_6_38_0_OR_HIGHER;
            case V_6_38_2_OR_HIGHER:
                return SxSVersionCode.V_6_38_2_OR_HIGHER;
            case V_6_39_0_OR_HIGHER:
                return SxSVersionCode.V_6_39_0_OR_HIGHER;
            case V_6_40_0_OR_HIGHER:
                return SxSVersionCode.V_6_40_0_OR_HIGHER;
        }
        // Reached only for a constant without a case above; UNKNOWN's code exceeds every other, so
        // the checks below treat it as higher.
        return SxSVersionCode.UNKNOWN;
    }

    public static boolean isVersion633OrHigher(SxSVersion version) {
        // Example: V_6_32_0_OR_LOWER gives 0x63200, below 0x63300, so false; V_6_38_2_OR_HIGHER
        // gives 0x63802, so true.
        return toVersionCode(version).code >= SxSVersionCode.V_6_33_0_OR_HIGHER.code;
    }

    public static boolean isVersion635OrHigher(SxSVersion version) {
        return toVersionCode(version).code >= SxSVersionCode.V_6_35_0_OR_HIGHER.code;
    }

    public static int toMechanismCode(BiometricAuthenticationMechanism mechanism) {
        switch (mechanism) {
            case LEGACY_BIOMETRICS:
                return 2;
            case BIOMETRIC_PROMPT_BIOMETRICS:
                return 3;
            case ANDROID_X_BIOMETRICS:
                return 4;
        }
        // Fallback for a mechanism with no case above.
        return 1;
    }

}
