/*
 * Answers whether the app's own package holds a named permission by asking the supplied
 * PackageManager about the supplied Context's package name.
 */
package hr.telleza.android.crypto2;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ContextPermissionChecker implements PermissionChecker {

    private final Context context;
    private final PackageManager packageManager;

    public ContextPermissionChecker(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    @Override
    public final boolean hasPermission(String permission) {
        // Only PERMISSION_GRANTED counts; any other result gives false.
        return packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
