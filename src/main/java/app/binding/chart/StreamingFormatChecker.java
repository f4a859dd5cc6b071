/*
 * Watches incoming detection requests and logs a warning when frames keep arriving with format -1;
 * the warning text links such frames to camera frames passed as a Bitmap. checkFrame is meant to
 * be called once per frame. Across calls, the checker keeps the times of the last five such frames
 * and the time of its last warning.
 */
package app.binding.chart;

import android.os.SystemClock;

import app.vision.DetectionRequest;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class StreamingFormatChecker {
    public static final GmsLogger logger = new GmsLogger("StreamingFormatChecker", "");

    /**
     * Holds at most five elapsedRealtime values, oldest first. Frames with a known format neither
     * add to the list nor clear it, so no-format frames stay counted across them.
     */
    public final LinkedList<Long> frameTimestamps = new LinkedList<>();
    /**
     * -1 means no warning has been logged yet.
     */
    public long lastWarningTime = -1;

    /**
     * Warns when five frames without a format arrive within five seconds,
     * at most once every five seconds.
     */
    public final void checkFrame(DetectionRequest detectionRequest) {
        if (detectionRequest.format == -1) {
            // elapsedRealtime counts from boot and ignores wall-clock changes, so the time
            // differences below stay meaningful.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            this.frameTimestamps.add(Long.valueOf(elapsedRealtime));
            if (this.frameTimestamps.size() > 5) {
                this.frameTimestamps.removeFirst();
            }
            // Example: no-format frames at 0, 1000, 2000, 3000 and 4000 ms fill the list, and 4000
            // - 0 < 5000 triggers the warning, setting lastWarningTime to 4000. A sixth frame at
            // 4500 drops 0 and passes the window check (3500 ms), but it is only 500 ms after the
            // last warning, so nothing is logged.
            if (this.frameTimestamps.size() == 5 && elapsedRealtime - ((Long) Preconditions.checkNotNull((Long) this.frameTimestamps.peekFirst())).longValue() < 5000) {
                if (this.lastWarningTime == -1 || elapsedRealtime - this.lastWarningTime >= TimeUnit.SECONDS.toMillis(5)) {
                    this.lastWarningTime = elapsedRealtime;
                    logger.w("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
                }
            }
        }
    }
}
