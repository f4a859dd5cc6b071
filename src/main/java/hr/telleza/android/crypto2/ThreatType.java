package hr.telleza.android.crypto2;

/**
 * Each constant maps to a fixed salt nibble in ThreatScannerImpl. Declaration order is not used.
 */
public enum ThreatType {
    DEBUGGING,
    EMULATOR,
    HOOK,
    ROOT,
}
