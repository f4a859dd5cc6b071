package hr.telleza.android.crypto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TamperGateTest {

    // The debugger filter answers with its salt nibble only when its source reports a pass.
    @Test
    public void debuggerFilterFiresOnlyOnAPassingSourceAndItsNibble() {
        DebuggerFilter fired = new DebuggerFilter(() -> new SlotClock500().nextValue());
        DebuggerFilter quiet = new DebuggerFilter(() -> new SlotClock500().nextAlternate());
        assertEquals(0x3, fired.filter(0xF0F3));
        assertEquals(0, fired.filter(0xF0F0));
        assertEquals(0, quiet.filter(0x000F));
    }

    // The crash is posted, and the Error is thrown when the main looper runs it.
    @Test
    public void crashSchedulerKillsTheMainLooper() {
        new CrashScheduler().execute();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("no crash");
        } catch (Error expected) {
            // expected
        }
    }

    // The emulator filter fires when the Build fields read by the guarded source name an emulator.
    @Test
    public void emulatorFilterReadsTheBuildFields() {
        EmulatorFilter filter = emulatorFilter();
        assertEquals(0, filter.filter(0x00F0));
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", "ranchu");
        assertEquals(0x00F0, filter.filter(0x00F0));
    }

    // Salt bits 0 and 1 of a firing check give the decoy result and tell the listener; a clean
    // device gets the safe result and no call.
    @Test
    public void gateGivesTheDecoyAndTellsTheListenerOnAnEmulator() throws Exception {
        // The checks whose nibble is zero are never asked.
        TimeSource unasked = () -> { throw new AssertionError("asked"); };
        ThreatScannerImpl gate = new ThreatScannerImpl(new DebuggerFilter(unasked), emulatorFilter(),
                new MaskedTamperScore(unasked), new CompositeCheck(unasked));
        Set<ThreatType> told = new HashSet<>();
        Converter<Set<ThreatType>, String> safe = threats -> "safe";
        Converter<Set<ThreatType>, String> decoy = threats -> "decoy";
        assertEquals("safe", gate.scan(told::addAll, 0x0030, safe, decoy, () -> fail("crash"), null));
        assertTrue(told.isEmpty());
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", "ranchu");
        assertEquals("decoy", gate.scan(told::addAll, 0x0030, safe, decoy, () -> fail("crash"), null));
        assertEquals(EnumSet.of(ThreatType.EMULATOR), told);
    }

    private static EmulatorFilter emulatorFilter() {
        ProcessCheck processes = new ProcessCheck() {
            public long check() { return new SlotClock600().nextAlternate(); }
            public long checkAlt() { return new SlotClock600().nextAlternate(); }
        };
        NetworkCheck network = new NetworkCheck() {
            public long check() { return new SlotClock600().nextAlternate(); }
            public long checkAlt() { return new SlotClock600().nextAlternate(); }
        };
        EnvironmentProbe tools = new EnvironmentProbe() {
            public long check() { return new SlotClock600().nextAlternate(); }
            public long checkAlt() { return new SlotClock600().nextAlternate(); }
            public long checkTools() { return new SlotClock600().nextAlternate(); }
            public long checkNetwork() { return new SlotClock600().nextAlternate(); }
            public long checkClasses() { return new SlotClock600().nextAlternate(); }
            public long checkProperties() { return new SlotClock600().nextAlternate(); }
        };
        return new EmulatorFilter(new GuardedTimeSource(new BuildFieldCheck(),
                () -> new SlotClock600().nextAlternate(), tools, processes, network));
    }
}
