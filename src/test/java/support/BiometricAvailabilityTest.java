package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** Whether the biometric prompt can unlock the token, and the SDK error codes its failures give. */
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

    @Test
    public void promptErrorsMapToSdkCodes() {
        app.biometric.ErrorCodeMapper mapper = BiometricSupport.from(RuntimeEnvironment.getApplication()).createErrorMapper();
        assertEquals(-121, mapper.mapErrorCode(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED));
        assertEquals(-121, mapper.mapErrorCode(BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON));
        assertEquals(-125, mapper.mapErrorCode(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT));
        assertEquals(-170, mapper.mapErrorCode(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT));
        assertEquals(-100, mapper.mapErrorCode(999));
    }
}
