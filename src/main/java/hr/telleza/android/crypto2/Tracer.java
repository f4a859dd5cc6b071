package hr.telleza.android.crypto2;

import parceling.ActionLogger;

/**
 * The provisioning code's trace points: each notes where it was passed in the debug log.
 */
final class Tracer {
    private Tracer() {
    }

    static void trace() {
        ActionLogger.log();
    }
}
