package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.Set;

/**
 * Runs the filters chosen by salt and returns what safeHandler or threatHandler produces.
 */
public interface ThreatScanner {

    <R> R scan(
            ThreatListener threatListener, int salt,
            Converter<Set<ThreatType>, R> safeHandler,
            Converter<Set<ThreatType>, R> threatHandler,
            Action crashHandler, Slot<Set<ThreatType>> terminationHandler
    ) throws TokenException;
}
