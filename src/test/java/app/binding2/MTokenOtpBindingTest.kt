package app.binding2

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.mtoken.MTokenViewModel
import hr.telleza.android.core.ui.utils.TokenUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pin.Pin

/**
 * The token's OTP screen as the app's binder mapper builds it for fragment_otp: the code of the
 * unlocked token (the demo token: the licence check keeps the real one locked here), the copy
 * button's click and the next code when the screen's OTP timer runs out.
 */
@RunWith(RobolectricTestRunner::class)
class MTokenOtpBindingTest {

    @Test
    fun showsTheUnlockedTokensCodeAndComputesTheNextWhenItsTimerRunsOut() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        app.setDemoMode(true)
        runBlocking { TokenUtils.unlockToken(app, Pin.fromString("1234"), scope = this) }
        val model = MTokenViewModel(app).apply { activeTimer = MTokenViewModel.ActiveTimer.OTP }
        val binding = MTokenOtpBinding(LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.fragment_otp, null), null)

        binding.setVariable(14, model)
        binding.executePendingBindings()
        assertTrue(binding.statusText.text.matches(Regex("\\d{6}")))

        binding.actionButton.performClick()
        assertEquals(true, model.copyClicks.value)

        binding.timerListener.run()
        assertNotNull(model.otp.value)
        assertTrue(String(model.otp.value!!).matches(Regex("\\d{6}")))
    }
}
