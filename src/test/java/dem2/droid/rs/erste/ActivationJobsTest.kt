package dem2.droid.rs.erste

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding2.PreloginActivationBinding
import app.binding2.ButtonBinding
import app.errors.EmptyErrorHandler
import app.ui.binding.ActivationBinding
import app.ui.binding.FragmentEnrolmentIdBinding
import bankserver.BankServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.camera.FrameSource
import hr.telleza.android.core.ui.camera.cameraReady
import hr.telleza.android.core.ui.camera.qrFrame
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.telleza.android.core.ui.widget.KeyboardInputView
import hr.telleza.android.ui.erste.prelogin.ErsteActivationActivity
import hr.telleza.android.ui.erste.prelogin.activation.ErsteConfirmRecoveryCodeFragment
import hr.telleza.android.ui.erste.prelogin.activation.ErsteNewActivationSMSFragment
import hr.telleza.android.ui.erste.prelogin.selfenrollment.EnrolmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pin.Pin
import java.time.Duration

/**
 * Activation from the prelogin screen: LOGIN without an activated token offers the activation picker,
 * whose choices open the activation screens or the request for a code (self-enrolment).
 */
@RunWith(RobolectricTestRunner::class)
class ActivationJobsTest {

    private fun idle() = repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun tapText(root: View, text: String) {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        (found[0].parent as View).takeIf { it.hasOnClickListeners() }?.performClick() ?: found[0].performClick()
        idle()
    }

    /** Starts the app, taps LOGIN and the picker's option, and opens the activity that option starts. */
    private fun pick(server: BankServer, option: Int): FragmentActivity {
        System.setProperty("bank.server", server.url())
        System.setProperty("bank.rsaModulus", server.remotingModulusHex())
        System.setProperty("bank.rsaExponent", server.remotingExponentHex())
        val prelogin = StartProgram.launch(RuntimeEnvironment.getApplication()) as FragmentActivity
        idle()
        tapText(prelogin.window.decorView, prelogin.getString(R.string.prelogin__btn_login))
        tapText(prelogin.supportFragmentManager.fragments.last().requireView(), prelogin.getString(option))
        val intent = shadowOf(prelogin).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    private fun screen(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.fragments[0].childFragmentManager.fragments.last()

    private fun keyboard(view: View): KeyboardInputView? = view as? KeyboardInputView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { keyboard(g.getChildAt(it)) } }

    @Test
    fun codeFromTheScanScreenRunsThroughSmsPinAndRecoveryCodeToTheTokenActivation() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            val activity = pick(server, R.string.prelogin__option_activation)
            val code = server.issueActivationCode("ana")
            // The scan screen's sheet takes the code by hand (no camera here); expanded, it shows its
            // last view, the submit button, inside it.
            val scanScreen = screen(activity) as NewActivationScanFragment
            scanScreen.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            idle()
            val scan = scanScreen.binding as PreloginActivationBinding
            assertTrue(scan.submitButton.text.isNotBlank() && scan.submitButton.bottom <= scan.contentLayout.height)
            scan.pinInput.setText(code)
            idle()
            scan.submitButton.performClick()
            idle()
            val smsScreen = screen(activity) as ErsteNewActivationSMSFragment
            val sms = smsScreen.binding as ActivationBinding
            assertTrue(sms.submitButton.text.isNotBlank())
            sms.codeInput.setText(server.sentSms(code))
            idle()
            sms.submitButton.performClick()
            idle()
            // The wizard screen (PIN and recovery code) leads on to the PIN.
            val wizard = ((screen(activity) as BaseNavigationFragment<*, *>).binding as ButtonBinding).actionButton
            assertTrue(wizard.text.isNotBlank())
            wizard.performClick()
            idle()
            // The PIN twice, then the recovery code twice.
            for (digits in listOf("1357", "1357", "246813", "246813")) {
                val input = keyboard(screen(activity).requireView())!!
                input.binding.pinView.setText(Pin.of(digits))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
                input.binding.keyboard.binding.buttonOk.performClick()
                idle()
            }
            assertTrue(screen(activity) is ErsteConfirmRecoveryCodeFragment)
            val viewModel = (activity as ErsteActivationActivity).viewModel as NewActivationViewModel
            assertEquals(EmptyErrorHandler, viewModel.activateEvent.value)
            // The token SDK's licence check stops the activation: no token becomes active.
            assertFalse((activity.application as CoreUiApplication).isAuthenticated())
        }
    }

    /** The scan screen opens with its sheet collapsed, captioned as collapsing it again captions it. */
    @Test
    fun collapsedScanSheetShowsItsCaptionFromTheStart() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            val activity = pick(server, R.string.prelogin__option_activation)
            val scanScreen = screen(activity) as NewActivationScanFragment
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, scanScreen.bottomSheetBehavior.state)
            assertEquals(activity.getString(R.string.registration__subtitle_first_step_scan_QR_code),
                scanScreen.binding.captionView.text.toString())
        }
    }

    @Test
    fun selfEnrolmentRequestsACodeAndOpensTheActivation() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            val activity = pick(server, R.string.prelogin__option_enrolment)
            assertTrue(activity is EnrolmentActivity)
            val form = (screen(activity) as BaseNavigationFragment<*, *>).binding as FragmentEnrolmentIdBinding
            assertTrue(form.keyInput.hint!!.isNotBlank())
            form.keyInput.setText("12345678901")
            form.submitButton.performClick()
            idle()
            assertEquals(ErsteActivationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /** The bank refuses a 7-digit number: its error shows at the number's field and no activation starts. */
    @Test
    fun aShortIdentificationNumberShowsTheBanksErrorAtTheField() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            val activity = pick(server, R.string.prelogin__option_enrolment)
            val form = (screen(activity) as BaseNavigationFragment<*, *>).binding as FragmentEnrolmentIdBinding
            form.keyInput.setText("3105984")
            form.submitButton.performClick()
            idle()
            assertEquals("Enter your 11-digit identification number", form.keyInput.error?.toString())
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    @Config(shadows = [FrameSource::class])
    fun qrCodeInACameraFrameStartsTheActivationAsATypedCodeDoes() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            cameraReady()
            val activity = pick(server, R.string.prelogin__option_activation)
            val code = server.issueActivationCode("ana")
            val overlay = ((screen(activity) as BaseNavigationFragment<*, *>).binding as PreloginActivationBinding).cameraOverlay
            FrameSource.deliver(qrFrame(code, overlay.width, overlay.height))
            idle()
            assertTrue(screen(activity) is ErsteNewActivationSMSFragment)
            assertNotNull(server.sentSms(code))
        }
    }
}
