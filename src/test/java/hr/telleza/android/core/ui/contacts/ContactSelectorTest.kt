package hr.telleza.android.core.ui.contacts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.RecyclerView
import app.adaptive.Screen
import app.binding.state.Contact
import app.binding.state.ContactsAdapter
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.android.core.ui.adaptive.elements.AEContactsAmountSplitterViewModel
import hr.telleza.android.core.ui.adaptive.elements.ContactsListLoader
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.ui.android.model.AEContactsAmountSplitter
import hr.telleza.services.ae.core.ui.android.model.Amount
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.runBlocking
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The server's contact-selector action opens the selector, which lists the device's contacts with
 * the kind of identifier the action asks for, read from the contacts provider; a tap on one picks it
 * for the field the selector was opened for.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSelectorTest : ScreenTestSupport() {

    /** The device's contacts provider: its data rows in a table, queried with the caller's selection and order. */
    class DeviceContacts : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, photo_uri TEXT, mimetype TEXT, data1 TEXT)")
        }

        override fun onCreate() = true
        // A device's provider answers from another process: a query off the main thread takes a while, as it
        // does there. An instant answer could reach the selector's model before the dialog observes it.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            if (Looper.myLooper() != Looper.getMainLooper()) Thread.sleep(200)
            return db.query("data", projection, selection, args, null, null, order)
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("data", null, values))
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Opens the screen contacts/pick over a device with Bob's number (in two spellings) and ana's number and e-mail. */
    private fun pickScreen(): AECoreUIScreenManagerActivity {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        listOf(Triple("Bob", Phone.CONTENT_ITEM_TYPE, "+385 1 555 0100"), Triple("ana", Phone.CONTENT_ITEM_TYPE, "091 234 5678"),
            Triple("ana", Email.CONTENT_ITEM_TYPE, "ana@example.com"), Triple("Bob", Phone.CONTENT_ITEM_TYPE, "+38515550100")).forEachIndexed { i, (name, type, value) ->
            app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.CONTACT_ID, i / 2 + 1)
                put(ContactsContract.Data.DISPLAY_NAME, name)
                put(ContactsContract.Data.MIMETYPE, type)
                put(ContactsContract.Data.DATA1, value)
            })
        }
        return open("contacts/pick")
    }

    private fun AECoreUIScreenManagerActivity.selectors() = supportFragmentManager.fragments.filterIsInstance<ActionContactSelectorDialogFragment>()

    @Test
    fun theSelectorListsTheContactsPhoneNumbers() {
        val screens = pickScreen()
        screens.tap("Send to a contact")
        // The contacts load off the main thread, slowly on a busy machine: the list is waited for.
        for (attempt in 1..10) if ("Bob" !in screens.texts()) settle()
        val shown = views(screens.selectors().single().requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        // Sorted by name ignoring case, Bob's two spellings of one number folded into one row, no e-mail.
        assertTrue(shown.toString(), shown.containsAll(listOf("Contacts", "ana", "091 234 5678", "Bob", "+385 1 555 0100")))
        assertEquals(1, shown.count { it == "Bob" })
        assertFalse(shown.toString(), "ana@example.com" in shown)
        assertTrue(shown.indexOf("ana") < shown.indexOf("Bob"))
    }

    /** A tap on a contact closes the selector and the bank's answer puts the contact's e-mail or number into its field. */
    @Test
    fun aPickedEmailAndAPickedNumberReachTheirFields() {
        val screens = pickScreen()
        val (email, phone) = screens.all().filterIsInstance<EditText>()
        screens.tap("Pick an e-mail")
        for (attempt in 1..10) if ("ana@example.com" !in screens.texts()) settle()
        screens.tap("ana@example.com")
        assertTrue(screens.selectors().isEmpty())
        assertEquals("ana@example.com", email.text.toString())

        screens.tap("Send to a contact")
        assertEquals("Contacts", screens.selectors().single().data.dialogTitle)
        // The rows picked before come first (recent contacts): the number's row is scrolled to, once the
        // adapter holds it.
        val list = views(screens.selectors().single().requireView()).filterIsInstance<RecyclerView>().single()
        for (attempt in 1..10) {
            if ("091 234 5678" in screens.texts()) break
            list.scrollToPosition((list.adapter as ContactsAdapter).currentList.indexOfFirst { (it as? Contact)?.data == "091 234 5678" })
            settle()
        }
        screens.tap("091 234 5678")
        assertTrue(screens.selectors().isEmpty())
        assertEquals("091 234 5678", phone.text.toString())
        assertEquals("ana@example.com", email.text.toString())
    }

    /** An amount split among the model's contacts gives a share only to those the device has. */
    @Test
    fun aSplitGivesNoShareToAnIdentifierWithoutAContact() {
        val screen = pickScreen().supportFragmentManager.fragments.filterIsInstance<Screen>().first()
        val model = AEContactsAmountSplitter().apply {
            key = "split"
            identifiers = listOf("091 234 5678", "099 000 0000")
            amount = Amount().apply { value = BigDecimal("100") }
            amountFormat = AmountFormat()
        }
        val vm = AEContactsAmountSplitterViewModel(screen, model)
        runBlocking {
            ContactsListLoader(screen, model, vm).load(object : LiveDataScope<List<Contact>> {
                override val latestValue: List<Contact>? = null
                override suspend fun emit(value: List<Contact>) {}
                override suspend fun emitSource(source: LiveData<List<Contact>>): DisposableHandle = DisposableHandle {}
            })
        }
        assertEquals(mapOf("091 234 5678" to "50.00"), vm.amountsByContact)
    }
}
