/*
 * Holds one process-wide mutable switch, false until some code sets it.
 */
package hr.telleza.android.crypto2;

public final class GlobalFlags {
    public static boolean enabled;
}
