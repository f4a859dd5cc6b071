package hr.telleza.android.crypto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
