/*
 * Names the two push providers, each carrying a string equal to its constant name.
 */
package hr.telleza.android.tokenfacadesdk;

public enum PushProvider {
    FIREBASE("FIREBASE"),
    HMS("HMS");

    public final String value;

    PushProvider(String value) {
        this.value = value;
    }
}
