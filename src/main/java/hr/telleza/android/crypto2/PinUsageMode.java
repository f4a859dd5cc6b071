/*
 * Lists the PIN usage modes, each with a mixed-case label; fromName needs the upper-case constant
 * name, which PinPolicy2 gets by upper-casing the attribute first.
 */
package hr.telleza.android.crypto2;

public enum PinUsageMode {
    LOCAL("Local"),
    PREPEND("Prepend"),
    APPEND("Append"),
    ALGORITHMIC("Algorithmic");

    private final String label;

    PinUsageMode(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public static PinUsageMode fromName(String names) {
        return Enum.valueOf(PinUsageMode.class, names);
    }
}
