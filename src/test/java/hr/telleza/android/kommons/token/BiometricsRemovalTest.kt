package hr.telleza.android.kommons.token

import hr.telleza.android.core.ui.CoreUiApplication
import kotlinx.coroutines.runBlocking
import network.TokenConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pin.Pin
import token.sdk.args.RemoveBiometricsArgs

/**
 * Turning biometrics off (the set-up dialog's choice) goes through the app's token manager, which
 * changes only the unlocked token: the licence check keeps it locked, so the SDK's -3 comes back
 * to the screen with its code and message.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricsRemovalTest {

    @Test
    fun removingBiometricsFromTheLockedTokenReportsTheSdkError() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val error = app.tokenManager.biometricsManager.removeBiometricsAsync(
            RemoveBiometricsArgs(Pin.fromString("1234"), TokenConfig.tokenKey), this).await().error!!
        assertEquals(-3, error.statusCode)
        assertEquals("Requested token not loaded.", error.message)
    }
}
