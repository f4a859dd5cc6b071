package hr.telleza.android.crypto2;

import java.util.Arrays;
import java.util.List;

/**
 * Paths for TamperScoreCalculator: loadNames gives the directories searched for root binaries (each
 * ends in a separator, as file names are appended), loadExtraNames the mount points that must not
 * be mounted read-write.
 */
public final class ProcessNameLoader {

    public static List<String> loadNames() {
        return Arrays.asList("/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/",
                "/su/bin/", "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/",
                "/system/sd/xbin/", "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/",
                "/dev/");
    }

    public static List<String> loadExtraNames() {
        return Arrays.asList("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin",
                "/sbin", "/etc");
    }
}
