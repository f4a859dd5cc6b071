package hr.telleza.android.kommons.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Build;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import hr.telleza.android.crypto2.Converter;
import hr.telleza.android.crypto2.ThreatType;
import hr.telleza.android.tokenfacadesdk.TokenFacade;

@RunWith(RobolectricTestRunner.class)
public class TokenSdkSetupTest {

    // The app's start sets the token SDK up with the tamper gate its computations run through. On
    // an emulator, the salt the token code passes (0) asks no check and gives the safe result; the
    // emulator nibble's bits 0 and 1 give the decoy result and tell the listener.
    @Test
    public void startSetsUpTheSdkAndItsTamperGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, TokenFacade.appContext);
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", "ranchu");
        Set<ThreatType> told = new HashSet<>();
        Converter<Set<ThreatType>, String> safe = threats -> "safe";
        Converter<Set<ThreatType>, String> decoy = threats -> "decoy";
        assertEquals("safe", TokenFacade.taskRunner.scan(told::addAll, 0, safe, decoy, () -> fail("crash"), null));
        assertTrue(told.isEmpty());
        assertEquals("decoy", TokenFacade.taskRunner.scan(told::addAll, 0x0030, safe, decoy, () -> fail("crash"), null));
        assertEquals(EnumSet.of(ThreatType.EMULATOR), told);
    }
}
