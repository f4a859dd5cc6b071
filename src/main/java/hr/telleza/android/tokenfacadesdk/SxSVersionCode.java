package hr.telleza.android.tokenfacadesdk;

/**
 * Pairs each version range with a code that rises in declaration order, which is what makes
 * numeric comparison give version order.
 */
enum SxSVersionCode {
    V_6_32_0_OR_LOWER(0x63200),
    V_6_33_0_OR_HIGHER(0x63300),
    V_6_35_0_OR_HIGHER(0x63500),
    V_6_36_0_OR_HIGHER(0x63600),
    V_6_38_0_OR_HIGHER(0x63800),
    V_6_38_2_OR_HIGHER(0x63802),
    V_6_39_0_OR_HIGHER(0x63900),
    V_6_40_0_OR_HIGHER(0x64000),
    /**
     * Larger than every other code, so it counts as newest in any comparison.
     */
    UNKNOWN(0x7FFFFF);

    public final int code;

    SxSVersionCode(int code) {
        this.code = code;
    }
}
