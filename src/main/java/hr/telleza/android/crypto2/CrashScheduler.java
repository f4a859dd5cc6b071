package hr.telleza.android.crypto2;

import android.os.Handler;
import android.os.Looper;

public final class CrashScheduler implements Action {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute() {
        // The Error is thrown on the main thread when the posted task runs, not inside execute().
        handler.post(new CrashTask(this));
    }
}
