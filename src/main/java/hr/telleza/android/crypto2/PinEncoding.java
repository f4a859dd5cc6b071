/*
 * Lists the PIN character encodings, each with a label for its text form, and looks them up either
 * by constant name or by label.
 */
package hr.telleza.android.crypto2;

public enum PinEncoding {
    DECIMAL("DECIMAL"),
    HEXADECIMAL("HEXADECIMAL"),
    ALPHANUMERIC("ALPHANUMERIC"),
    BASE_64("BASE64"),
    BINARY("BINARY");

    private final String label;

    PinEncoding(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Needs the exact constant name: "BASE_64" matches, but "BASE64" throws
     * IllegalArgumentException, and a null name throws NullPointerException.
     */
    public static PinEncoding fromName(String names) {
        return Enum.valueOf(PinEncoding.class, names);
    }

    /**
     * Matches the label exactly, so "BASE64" gives BASE_64; for every other constant the label
     * equals the name.
     */
    public static PinEncoding fromLabel(String label) {
        for (final PinEncoding pinUsageMode : values().clone()) {
            if (pinUsageMode.label.equals(label)) {
                return pinUsageMode;
            }
        }
        throw new IllegalArgumentException(label);
    }

}
