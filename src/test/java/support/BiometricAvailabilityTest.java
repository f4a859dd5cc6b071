package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** Whether the biometric prompt can unlock the token: an enrolled strong biometric, else the SDK's error code. */
@RunWith(RobolectricTestRunner.class)
public class BiometricAvailabilityTest {

    @Test
    public void promptAvailableWhenEnrolledElseErrorCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        biometrics.setCanAuthenticate(true);
        assertTrue(BiometricSupport.from(app).checkAvailability(3).isAvailable());

        biometrics.setCanAuthenticate(false);
        try {
            BiometricSupport.from(app).checkAvailability(3).isAvailable();
            fail("no biometric enrolled");
        } catch (TokenException e) {
            // The shadow answers BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED, which the SDK reports as -99.
            assertEquals(-99, e.errorCode);
        }
    }
}
