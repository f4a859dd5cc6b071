/*
 * Enumerates the pinning choices: by certificate, by public key, or none.
 */
package hr.telleza.android.tokenfacadesdk;

public enum PinningMode {
    CERTIFICATE,
    PUBLIC_KEY,
    NONE,
}
