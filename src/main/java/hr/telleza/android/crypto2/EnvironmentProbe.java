package hr.telleza.android.crypto2;

/**
 * The six tool probes of ToolCheck; each answers with a SlotClock600 value.
 */
public interface EnvironmentProbe {
    long check();

    long checkAlt();

    long checkTools();

    long checkNetwork();

    long checkClasses();

    long checkProperties();
}
