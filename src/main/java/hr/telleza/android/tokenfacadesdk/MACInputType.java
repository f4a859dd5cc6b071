/*
 * Enumerates the three input types: alphanumeric, numeric and hexadecimal.
 */
package hr.telleza.android.tokenfacadesdk;

public enum MACInputType {
    ALPHANUMERIC,
    NUMERIC,
    HEXADECIMAL
}
