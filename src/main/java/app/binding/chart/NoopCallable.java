/*
 * Supplies a Callable that does no work of its own and always returns null.
 */
package app.binding.chart;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class NoopCallable implements Callable<Object> {
    /**
     * The class has no fields, so this one shared instance can serve every caller.
     */
    public static final NoopCallable INSTANCE = new NoopCallable();

    // Only reads MobileVisionBase's logger and returns nothing.
    @Override
    public final Object call() {
        GmsLogger logger = MobileVisionBase.e;
        return null;
    }
}
