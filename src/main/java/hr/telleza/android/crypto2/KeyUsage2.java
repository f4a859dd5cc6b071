/*
 * Maps the text of KeyUsage elements to constants, each carrying the exact string it is matched
 * against.
 */
package hr.telleza.android.crypto2;

public enum KeyUsage2 {
    OTP("OTP"),
    CR("CR"),
    ENCRYPT("Encrypt"),
    INTEGRITY("Integrity"),
    VERIFY("Verify"),
    UNLOCK("Unlock"),
    DECRYPT("Decrypt"),
    KEY_WRAP("KeyWrap"),
    UNWRAP("Unwrap"),
    DERIVE("Derive"),
    GENERATE("Generate");
    private final String value;

    KeyUsage2(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive linear search: "KeyWrap" gives KEY_WRAP, while "keywrap" or null matches
     * nothing and throws IllegalArgumentException.
     */
    public static KeyUsage2 fromValue(String v) {
        for (final KeyUsage2 c : KeyUsage2.copyValues()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * Returns a separate array the caller may change without affecting later lookups.
     */
    public static KeyUsage2[] copyValues() {
        final KeyUsage2[] values = values();
        return values.clone();
    }

}
