package hr.telleza.android.core.ui.adaptive.actions

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import bankserver.BankServer
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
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
import org.robolectric.shadows.ShadowLooper

/**
 * The actions of a server screen, run by the screen manager's executors: values set into an
 * input, a confirming dialog, several actions at once, text copied, a map opened, a silent report to the server, a
 * screen fetched by navigation with its modal, pull-up and panel screens, back, and quit.
 */
@RunWith(RobolectricTestRunner::class)
class AdaptiveActionsTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also {
        System.setProperty("bank.server", it.url())
        System.setProperty("bank.rsaModulus", it.remotingModulusHex())
        System.setProperty("bank.rsaExponent", it.remotingExponentHex())
    }

    @After
    fun stop() = server.close()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun AECoreUIScreenManagerActivity.all(): List<View> =
        (listOf(window.decorView) + supportFragmentManager.fragments.mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView })
            .flatMap { views(it) }

    private fun AECoreUIScreenManagerActivity.texts() = all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    // Taps the shown view with that text and waits for what it starts, the server's answers included.
    private fun AECoreUIScreenManagerActivity.tap(text: String) {
        all().filterIsInstance<TextView>().last { it.text.toString() == text && it.isShown }.performClick()
        settle()
    }

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun open(tag: String): AECoreUIScreenManagerActivity {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, tag, null)().await() }
        val activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
        settle()
        return activity
    }

    @Test
    fun inScreenActionsSetCopyMapReportAndQuit() {
        val activity = open("demo/actions")
        val note = activity.all().filterIsInstance<EditText>().single()

        activity.tap("Fill note")
        assertEquals("Rent", note.text.toString())

        // A dialog asks first; its confirming button runs the clearing action.
        activity.tap("Clear note")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { dialog.getButton(it) }
            .single { it.text.toString() == "Clear" }.performClick()
        settle()
        assertEquals("", note.text.toString())
        activity.tap("Fill note")

        activity.tap("Copy IBAN and clear note")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("HR1723600001101234565", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("", note.text.toString())

        activity.tap("Find branch")
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals("geo:45.8131,15.9775", map.data.toString())

        activity.tap("Mark offer seen")
        assertEquals(listOf("silentAction demo/offerSeen"), server.reportedEvents())

        activity.tap("Close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun navigationOpensTheFetchedScreenItsOverlaysAndGoesBack() {
        val activity = open("demo/actions")

        activity.tap("Account details")
        assertTrue(activity.texts().toString(), activity.texts().contains("HR1723600001101234565"))

        activity.tap("Card limits")
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Card limits", "Daily limit 1000 EUR")))
        activity.onBackPressed()
        settle()

        activity.tap("About the account")
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("About the account", "Opened in 2020")))
        activity.onBackPressed()
        settle()

        activity.tap("Statement")
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Statement for June", "3 transactions")))
        activity.onBackPressed()
        settle()

        activity.tap("Back to actions")
        assertTrue(activity.texts().toString(), activity.texts().contains("Fill note"))
        assertTrue(!activity.texts().contains("HR1723600001101234565"))
    }
}
