/*
 * Maps PSKC algorithm URNs to OTP algorithm constants, each carrying a display name.
 */
package hr.telleza.android.crypto2;

public enum OtpAlgorithm {
    /**
     * OCRA carries an empty display name, unlike the other constants.
     */
    HOTP("urn:ietf:params:xml:ns:keyprov:pskc:hotp", "HOTP"), PIN("urn:ietf:params:xml:ns:keyprov:pskc:pin", "PIN"), TOTP("urn:ietf:params:xml:ns:keyprov:pskc:totp", "TOTP"), OCRA(
            "urn:ietf:params:xml:ns:keyprov:pskc:OCRA", ""), OCRA_1("urn:ietf:params:xml:ns:keyprov:pskc:OCRA-1",
                    "OCRA"), OCRA_SECURED("urn:telleza-see:params:xml:ns:keyprov:pskc:OCRA-SECURE",
                            "OCRA-2"), DFE("urn:telleza-see:params:xml:ns:keyprov:pskc:DFE", "DFE");

    private final String urn;
    private final String displayName;

    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Null and unmatched URNs give null. The URN is trimmed and stripped of CR and LF first, then
     * compared exactly, so case matters: a URN ending in :ocra does not match OCRA.
     */
    public static OtpAlgorithm fromUrn(String urn) {
        boolean working = urn == null;
        if (working) {
            return null;
        }

        urn = urn.trim().replaceAll("\\n", "").replaceAll("\\r", "");

        for (OtpAlgorithm algorithm : OtpAlgorithm.getAll()) {
            if (algorithm.urn.equals(urn)) {
                return algorithm;
            }
        }

        return null;
    }

    private OtpAlgorithm(String urn, String displayName) {

        this.urn = urn;
        this.displayName = displayName;
    }

    /**
     * A fresh copy on each call, so callers may modify it.
     */
    public static OtpAlgorithm[] getAll() {
        return OtpAlgorithm.values().clone();
    }

}
