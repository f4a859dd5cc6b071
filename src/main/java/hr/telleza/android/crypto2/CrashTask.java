package hr.telleza.android.crypto2;

final class CrashTask implements Runnable {

    public CrashTask(CrashScheduler unused) {
    }

    @Override
    public final void run() {
        // The constructor argument is ignored. An uncaught Error on the main thread ends the
        // process.
        throw new Error();
    }
}
