package hr.telleza.android.crypto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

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
        EmulatorFilter filter = new EmulatorFilter(new GuardedTimeSource(new BuildFieldCheck(),
                () -> new SlotClock600().nextAlternate(), tools, processes, network));
        assertEquals(0, filter.filter(0x00F0));
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", "ranchu");
        assertEquals(0x00F0, filter.filter(0x00F0));
    }
}
