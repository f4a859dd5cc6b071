/*
 * Holds mutable auto-exposure, auto-focus and white-balance metering regions, each starting as an
 * empty array. It also keeps a pending future completer and a volatile lock flag that threads can
 * read, all tied to one controller.
 */
package app.camera;

import android.hardware.camera2.params.MeteringRectangle;

public final class MeteringState {
    public MeteringRectangle[] aeRegions = new MeteringRectangle[0];
    public MeteringRectangle[] afRegions = new MeteringRectangle[0];
    public MeteringRectangle[] awbRegions = new MeteringRectangle[0];
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = null;
    public volatile boolean meteringLocked = false;
    public final CameraController controller;

    public MeteringState(CameraController controller) {
        this.controller = controller;
    }
}
