/*
 * Runs one of two camera-controller actions chosen by an int. Kind 0 calls update on the
 * controller. Any other kind adds the session's current callback to the controller's callback set.
 */
package app.camera;

import java.util.Set;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final CameraController controller;

    public ActionRunnable(CameraController controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                this.controller.update();
                return;
            default:
                CameraCallback callback = (CameraCallback) this.controller.sessionState.callback;
                ((Set) this.controller.sessionCallbacks.callbacks).add(callback);
                return;
        }
    }
}
