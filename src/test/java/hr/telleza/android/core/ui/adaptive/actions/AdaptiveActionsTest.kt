package hr.telleza.android.core.ui.adaptive.actions

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.services.ae.core.android.model.ActionCopyText
import hr.telleza.services.ae.core.android.model.ActionMultiActions
import hr.telleza.services.ae.core.ui.android.model.ActionLogout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The actions of a server screen, run by the screen manager's executors: values set into an
 * input, a confirming dialog, several actions at once, text copied, a map opened, a silent report to the server, a
 * screen fetched by navigation with its modal, pull-up and panel screens, back, and quit.
 */
@RunWith(RobolectricTestRunner::class)
class AdaptiveActionsTest : ScreenTestSupport() {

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
    fun actionsQueuedBehindALogoutGoToTheLoginOnce() {
        val activity = open("demo/actions")
        activity.handleAction(ActionMultiActions().apply { actions = listOf(ActionLogout(), ActionCopyText().apply { data = "x" }) })
        settle()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(1, login.getParcelableArrayListExtra<Parcelable>("EXTRA_ACTIONS")!!.size)

        // A later plain logout hands over nothing.
        val again = open("demo/actions")
        again.handleAction(ActionLogout())
        settle()
        assertNull(shadowOf(again).nextStartedActivity.getParcelableArrayListExtra<Parcelable>("EXTRA_ACTIONS"))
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
