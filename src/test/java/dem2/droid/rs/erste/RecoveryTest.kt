package dem2.droid.rs.erste

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding2.FragmentRecoveryEnterCodeBinding
import app.binding2.PreloginBinding
import app.binding2.FragmentRecoveryUserIdBinding
import app.binding2.ResetRecoveryBinding
import app.errors.EmptyErrorHandler
import app.errors.Success
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.core.ui.staticscreens.resetrecovery.RecoveryEnterPinDialog
import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import bankserver.BankServer
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.recovery.RecoveryActivity
import hr.telleza.android.core.ui.prelogin.recovery.RecoveryConfirmPinFragment
import hr.telleza.android.core.ui.widget.KeyboardInputView
import hr.telleza.android.kommons.storage.KSSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pin.Pin
import java.time.Duration

/** Re-activation with a recovery code, from the prelogin tile through the stand-in bank server. */
@RunWith(RobolectricTestRunner::class)
class RecoveryTest {

    private fun idle() = repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun screen(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.fragments[0].childFragmentManager.fragments.last()

    private fun binding(activity: FragmentActivity) = (screen(activity) as BaseNavigationFragment<*, *>).binding

    private fun keyboard(view: View): KeyboardInputView? = view as? KeyboardInputView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { keyboard(g.getChildAt(it)) } }

    private fun enter(activity: FragmentActivity, digits: String) {
        val input = keyboard(screen(activity).requireView())!!
        input.binding.pinView.setText(Pin.of(digits))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        input.binding.keyboard.binding.buttonOk.performClick()
        idle()
    }

    // The app's preferences outlive a test in this cache; each test starts with none.
    @Before
    fun fresh() = KSSharedPreferences.INSTANCES.clear()

    private fun start(server: BankServer): FragmentActivity {
        System.setProperty("bank.server", server.url())
        System.setProperty("bank.rsaModulus", server.remotingModulusHex())
        System.setProperty("bank.rsaExponent", server.remotingExponentHex())
        return (StartProgram.launch(RuntimeEnvironment.getApplication()) as FragmentActivity).also { idle() }
    }

    /** Opens the activity that the given one started last. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : FragmentActivity> next(from: FragmentActivity): T {
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return (Robolectric.buildActivity(type, intent).setup().get() as T).also { idle() }
    }

    /** The prelogin's recovery tile, the user id and the recovery code. */
    private fun recover(prelogin: FragmentActivity): RecoveryActivity {
        prelogin.findViewById<View>(R.id.optionRecovery).performClick()
        val activity: RecoveryActivity = next(prelogin)
        val form = binding(activity) as FragmentRecoveryUserIdBinding
        assertTrue(form.submitButton.text.isNotBlank() && activity.findViewById<TextInputLayout>(R.id.keyInputPlaceholder).hint!!.isNotBlank())
        form.keyInput.setText("12345678903")
        form.submitButton.performClick()
        idle()
        // The recovery code's screen: its forgotten-code link and the keyboard's OK and delete keys.
        val code = binding(activity) as FragmentRecoveryEnterCodeBinding
        assertTrue(code.displayView.text.isNotBlank() && code.keyboard.binding.keyboard.binding.run { buttonOk.drawable != null && buttonDelete.drawable != null })
        enter(activity, "80412657")
        return activity
    }

    @Test
    fun recoveryCodeGivesAnActivationCodeWhoseSmsLeadsToTheNewPin() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            val activity = recover(start(server))
            // The bank's answer is a new activation code, whose SMS half it sent.
            val code = activity.viewModel.labelText.get()!!
            val sms = binding(activity) as PreloginBinding
            assertTrue(sms.loginButton.text.isNotBlank())
            sms.usernameInput.setText(server.sentSms(code))
            idle()
            sms.loginButton.performClick()
            idle()
            // The new PIN twice starts the token's activation, which the token SDK's licence check stops.
            enter(activity, "1357")
            enter(activity, "1357")
            assertTrue(screen(activity) is RecoveryConfirmPinFragment)
            assertEquals(EmptyErrorHandler, activity.viewModel.activateEvent.value)
        }
    }

    /** The recovery code set while logged in (the demo login), from the bank's action on the dashboard. */
    @Test
    fun dashboardsResetRecoveryActionSendsTheNewCodeAfterThePin() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            val prelogin = start(server)
            prelogin.findViewById<View>(R.id.optionDemo).performClick()
            idle()
            val dashboard: AECoreUIScreenManagerActivity = next(prelogin)
            // The bank's action (as a screen's button fetches it) opens the reset screens.
            val action = runBlocking { ActionFactory.getActionPublic(dashboard.application as CoreUiApplication, "settings/resetRecovery", null as List<KeyValuePair>?)().await() }
            dashboard.handleAction((action as Success).methodResult as ActionAbstract)
            idle()
            val reset: ResetRecoveryActivity = next(dashboard)
            (binding(reset) as ResetRecoveryBinding).actionButton.performClick()
            idle()
            enter(reset, "80412657")
            enter(reset, "80412657")
            // The PIN dialog unlocks the (demo) token, and the new code goes to the bank.
            assertTrue(screen(reset) is RecoveryEnterPinDialog)
            enter(reset, "1357")
            assertEquals(Activity.RESULT_OK, shadowOf(reset).resultCode)
            assertTrue(reset.isFinishing)
        }
    }

    /** The services the bank reports (here in the recovery's answers) become launcher shortcuts as the prelogin screen resumes. */
    @Test
    fun reportedServicesBecomeLauncherShortcuts() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            val prelogin = start(server)
            val shortcuts = prelogin.getSystemService(ShortcutManager::class.java)
            assertEquals(emptyList<ShortcutInfo>(), shortcuts.dynamicShortcuts)
            recover(prelogin)
            Robolectric.buildActivity(prelogin.javaClass, Intent(prelogin.packageName + ".action.LOGIN")).setup()
            assertEquals(listOf("login"), shortcuts.dynamicShortcuts.map { it.id })
        }
    }
}
