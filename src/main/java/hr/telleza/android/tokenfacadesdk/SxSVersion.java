package hr.telleza.android.tokenfacadesdk;

/**
 * Lists version ranges in ascending order; SdkCompat.toVersionCode maps each onto a numeric code.
 */
public enum SxSVersion {
    V_6_32_0_OR_LOWER,
    V_6_33_0_OR_HIGHER,
    V_6_35_0_OR_HIGHER,
    V_6_36_0_OR_HIGHER,
    V_6_38_0_OR_HIGHER,
    V_6_38_2_OR_HIGHER,
    V_6_39_0_OR_HIGHER,
    V_6_40_0_OR_HIGHER,
}
