package hr.telleza.android.core.ui

import android.app.KeyguardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import app.result.ResultError
import bankserver.BankServer
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.core.ui.changepin.ChangePinActivity
import hr.telleza.android.core.ui.common.dialogs.PinDialog
import hr.telleza.android.core.ui.common.dialogs.ViewPINDialog
import hr.telleza.android.core.ui.widget.KeyboardInputView
import hr.telleza.android.core.ui.widget.keyboard.CustomKeyboard
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The PIN screens that the bank's actions open: the PIN typed goes to the token to unlock it (the
 * token SDK stops there, at its licence check: its key-derivation parameters are hidden strings);
 * the card's PIN sheet.
 */
@RunWith(RobolectricTestRunner::class)
class PinEntryTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also { System.setProperty("bank.server", it.url()) }
    private val app = RuntimeEnvironment.getApplication() as CoreUiApplication

    @After
    fun stop() = server.close()

    private fun idle() = repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun <T : View> find(view: View, type: Class<T>, where: (T) -> Boolean): T? = when {
        type.isInstance(view) && where(type.cast(view)) && view.isShown -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, where) }
        else -> null
    }

    // Types the PIN on the keyboard shown and presses OK.
    private fun type(root: View, pin: String) {
        val keyboard = find(root, KeyboardInputView::class.java) { true }!!
        pin.forEach { digit -> find(keyboard, Button::class.java) { it.text.toString() == digit.toString() }!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        keyboard.binding.keyboard.binding.buttonOk.performClick()
        idle()
    }

    // The home screen handles the bank's action of the given tag.
    private fun handle(tag: String): AECoreUIScreenManagerActivity {
        val screen = runBlocking { ActionFactory.getScreenManagerPublicDeferred(app, "demo/home", null)().await() }
        val home = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (screen as Success).methodResult as AEScreenManager)).setup().get()
        val action = runBlocking { ActionFactory.getActionPublic(app, tag, null as List<KeyValuePair>?)().await() }
        home.handleAction((action as Success).methodResult as ActionAbstract)
        idle()
        return home
    }

    @Test
    fun changePinTakesTheOldNewAndRepeatedPin() {
        val home = handle("settings/changePin")
        val activity = Robolectric.buildActivity(ChangePinActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        idle()
        // Each step's title (the action's) is in the toolbar; the keyboard's icon keys have words.
        val keys = find(activity.window.decorView, CustomKeyboard::class.java) { true }!!.binding
        assertEquals(listOf("Delete", "Use biometrics", "OK"), listOf(keys.buttonDelete, keys.buttonBiometrics, keys.buttonOk).map { it.contentDescription.toString() })
        assertEquals("Current PIN", activity.supportActionBar!!.title.toString())
        type(activity.window.decorView, "1357")
        assertEquals("New PIN", activity.supportActionBar!!.title.toString())
        type(activity.window.decorView, "2468")
        assertEquals("Repeat the new PIN", activity.supportActionBar!!.title.toString())
        type(activity.window.decorView, "2468")

        // The confirmed PINs went to the token: the old one is being checked, under the progress.
        assertEquals(R.id.fragment_confirm_pin, activity.navController.currentDestination!!.id)
        assertEquals("1357" to "2468", String(activity.viewModel.oldPin.digits) to String(activity.viewModel.newPin.digits))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aSignedActionAsksForThePin() {
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)
        val home = handle("payments/sign")
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<PinDialog<*>>().single()
        val root = dialog.requireDialog().window!!.decorView
        assertEquals("Confirm the payment", find(root, Toolbar::class.java) { true }!!.title)

        // The PIN goes to the token, whose unlock ends in the error shown (no token here).
        type(root, "1357")
        assertTrue(dialog.viewModel.uiEvents.value is ResultError)
    }

    @Test
    fun theCardPinSheetShowsTheCardUntilItsTimeIsUp() {
        val home = handle("cards/pin")
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<ViewPINDialog>().single()
        val root = sheet.requireDialog().window!!.decorView
        assertTrue(find(root, TextView::class.java) { it.text.toString() == "Visa 4000 **** **** 7899" } != null)
        assertTrue(find(root, TextView::class.java) { it.text.toString() == "Keep your PIN secret" } != null)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(home.supportFragmentManager.fragments.none { it is ViewPINDialog })
    }
}
