/*
 * Lists three biometric mechanisms; SdkCompat.toMechanismCode maps each to a number.
 */
package hr.telleza.android.tokenfacadesdk;

public enum BiometricAuthenticationMechanism {
    LEGACY_BIOMETRICS,
    BIOMETRIC_PROMPT_BIOMETRICS,
    ANDROID_X_BIOMETRICS
}
