/*
 * Holds a shared logger tagged for image utilities and one shared instance.
 */
package app.binding.chart;

import com.google.android.gms.common.internal.GmsLogger;

public final class ImageUtils {
    public static final GmsLogger logger = new GmsLogger("MLKitImageUtils", "");
    public static final ImageUtils instance = new ImageUtils();
}
