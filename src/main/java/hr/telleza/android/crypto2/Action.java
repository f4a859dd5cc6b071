package hr.telleza.android.crypto2;

/**
 * A step run by ThreatScannerImpl when a crash nibble fires; CrashScheduler is the implementation.
 */
public interface Action {
    void execute();
}
