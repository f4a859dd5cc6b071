package hr.telleza.android.core.ui.contacts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The server's contact-selector action opens the selector, which lists the device's contacts with
 * the kind of identifier the action asks for (here phone numbers), read from the contacts provider.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSelectorTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also { System.setProperty("bank.server", it.url()) }

    @After
    fun stop() = server.close()

    /** The device's contacts provider: its data rows in a table, queried with the caller's selection and order. */
    class DeviceContacts : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, photo_uri TEXT, mimetype TEXT, data1 TEXT)")
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            db.query("data", projection, selection, args, null, null, order)
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("data", null, values))
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theSelectorListsTheContactsPhoneNumbers() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        listOf(Triple("Bob", Phone.CONTENT_ITEM_TYPE, "+385 1 555 0100"), Triple("ana", Phone.CONTENT_ITEM_TYPE, "091 234 5678"),
            Triple("ana", Email.CONTENT_ITEM_TYPE, "ana@example.com"), Triple("Bob", Phone.CONTENT_ITEM_TYPE, "+38515550100")).forEachIndexed { i, (name, type, value) ->
            app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.CONTACT_ID, i / 2 + 1)
                put(ContactsContract.Data.DISPLAY_NAME, name)
                put(ContactsContract.Data.MIMETYPE, type)
                put(ContactsContract.Data.DATA1, value)
            })
        }
        val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, "contacts/pick", null)().await() }
        val screens = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get() as FragmentActivity
        ShadowLooper.idleMainLooper()
        find(screens.window.decorView, "Send to a contact")!!.performClick()

        var shown = emptyList<String>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            val dialog = screens.supportFragmentManager.findFragmentByTag(ActionContactSelectorDialogFragment::class.java.simpleName)
                ?: screens.supportFragmentManager.fragments.lastOrNull { it is ActionContactSelectorDialogFragment }
            shown = dialog?.view?.let { texts(it) } ?: emptyList()
            if ("091 234 5678" in shown) break
            Thread.sleep(20)
        }
        // Sorted by name ignoring case, Bob's two spellings of one number folded into one row, no e-mail.
        assertTrue(shown.toString(), shown.containsAll(listOf("Contacts", "ana", "091 234 5678", "Bob", "+385 1 555 0100")))
        assertEquals(1, shown.count { it == "Bob" })
        assertFalse(shown.toString(), "ana@example.com" in shown)
        assertTrue(shown.indexOf("ana") < shown.indexOf("Bob"))
    }
}
