package hr.telleza.android.crypto2;

import android.os.Build;

/**
 * Looks for emulator values in the Build fields. Answers SlotClock600 nextValue() when one is
 * found and nextAlternate() otherwise.
 */
public final class BuildFieldCheck {

    public long check() {
        SlotClock600 clock = new SlotClock600();
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk")
                || "google_sdk".equals(Build.PRODUCT)
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        return emulator ? clock.nextValue() : clock.nextAlternate();
    }
}
