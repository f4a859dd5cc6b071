/*
 * Abstraction for asking whether a named permission is held.
 */
package hr.telleza.android.crypto2;

public interface PermissionChecker {

    boolean hasPermission(String permission);
}
