package app.camera;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The capture callbacks registered with a camera controller, each with the executor it is to be
 * called on.
 */
public final class ListenerRegistry {
    public final Set<CameraCaptureCallback> listeners = new HashSet<>();
    public final Map<CameraCaptureCallback, Executor> executors = new HashMap<>();
}
