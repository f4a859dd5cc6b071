package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.HashSet;
import java.util.Set;

/**
 * Each filter owns one hex nibble of salt. Bit 0 picks threatHandler, bit 1 the listener, bit 3
 * the crash; bit 2 has no effect.
 */
public final class ThreatScannerImpl implements ThreatScanner {

    private final TimedFilter debuggerSignal;
    private final TimedFilter emulatorSignal;
    private final TimedFilter rootSignal;
    private final TimedFilter hookSignal;

    @Override
    public final <R> R scan(
            final ThreatListener threatListener, final int salt,
            final Converter<Set<ThreatType>, R> safeHandler,
            final Converter<Set<ThreatType>, R> threatHandler,
            final Action crashHandler, final Slot<Set<ThreatType>> terminationHandler
    ) throws TokenException {

        // Nibbles: debugger 0x000F, emulator 0x00F0, hook 0x0F00, root 0xF000. Hook and root are
        // not in constructor order.
        final long collectedDebugger = debuggerSignal.filter(salt);
        final long collectedEmulator = emulatorSignal.filter(salt);
        final long collectedRoot = rootSignal.filter(salt);
        final long collectedHook = hookSignal.filter(salt);

        final long collected = collectedDebugger | collectedEmulator | collectedRoot | collectedHook;

        // For example, salt 0x0003 with the debugger firing calls the listener and threatHandler
        // but does not crash.
        final boolean listenerTrigger = (collected & 0x02222L) > 0L;

        if (listenerTrigger && threatListener != null) {
            final Set<ThreatType> detectedThreats = collectThreats(
                    collectedDebugger, collectedEmulator, collectedRoot, collectedHook
            );

            // Runs before the crash is posted, so the listener always sees the threats first.
            threatListener.onThreats(detectedThreats);
        }

        final boolean crashTrigger = (collected & 0x08888L) > 0L;

        if (crashTrigger) {
            // Only posts to the main looper, so this method still returns a result afterwards.
            crashHandler.execute();
        }

        {
            final boolean missingThreatTrigger = (collected & 0x01111L) > 0L;

            final Converter<Set<ThreatType>, R> converter =
                    missingThreatTrigger ? threatHandler : safeHandler;

            // Built even when no filter fired, giving an empty set.
            final Set<ThreatType> detectedThreats = collectThreats(
                    collectedDebugger, collectedEmulator, collectedRoot, collectedHook
            );

            return converter.convert(detectedThreats);
        }
    }

    private static Set<ThreatType> collectThreats(
            long collectedDebugger, long collectedEmulator,
            long collectedRoot, long collectedHook
    ) {

        final Set<ThreatType> detectedThreats = new HashSet<>();

        if ((collectedDebugger & 0x0000F) > 0L) {
            detectedThreats.add(ThreatType.DEBUGGING);
        }

        if ((collectedEmulator & 0x000F0) > 0L) {
            detectedThreats.add(ThreatType.EMULATOR);
        }

        if ((collectedRoot & 0x0F000) > 0L) {
            detectedThreats.add(ThreatType.ROOT);
        }

        if ((collectedHook & 0x00F00) > 0L) {
            detectedThreats.add(ThreatType.HOOK);
        }

        return detectedThreats;
    }

    public ThreatScannerImpl(
            final TimedFilter debuggerSignal,
            final TimedFilter emulatorSignal,
            final TimedFilter rootSignal,
            final TimedFilter hookSignal) {
        this.debuggerSignal = debuggerSignal;
        this.emulatorSignal = emulatorSignal;
        this.rootSignal = rootSignal;
        this.hookSignal = hookSignal;
    }
}
