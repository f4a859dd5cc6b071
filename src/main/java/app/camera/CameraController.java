package app.camera;

/**
 * A camera's controls; the session's capture callbacks are registered in its listener registry.
 */
public final class CameraController {
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
}
