package hr.telleza.android.core.ui.adaptive.elements

import android.graphics.PixelFormat
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A payment form that the server checks and books, and a list that pages from the server and is
 * searched, each in the screen manager against the stand-in bank server.
 */
@RunWith(RobolectricTestRunner::class)
class FormAndListTest : ScreenTestSupport() {

    @Test
    fun theFormIsCheckedByTheServerAndBooksThePayment() {
        val activity = open("payments/form")
        val (to, amount) = activity.shown().filterIsInstance<EditText>()
        // The empty fields show the server's placeholder and the amount's floating text.
        assertTrue(activity.texts().toString(), activity.texts().contains("Payee IBAN"))
        assertEquals("Amount", (amount.parent.parent as TextInputLayout).hint)
        val pay = activity.shown().filterIsInstance<TextView>().single { it.text.toString() == "Pay" }
        // Pay waits for both fields.
        assertFalse(pay.isEnabled)
        to.setText("HR17 2360")
        amount.setText("12,50")
        settle()
        assertTrue(pay.isEnabled)

        // The server refuses the payee, and the form shows why.
        pay.performClick()
        settle()
        assertTrue(activity.texts().toString(), activity.texts().contains("Enter the payee's IBAN"))

        to.setText("HR6523400093210987654")
        settle()
        pay.performClick()
        settle()
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Payment booked", "1237.50 EUR")))
        // The booked screen is added over the form and covers it.
        assertEquals(PixelFormat.OPAQUE, activity.supportFragmentManager.fragments.last().requireView().background.opacity)
    }

    @Test
    fun aPastedCardNumberIsRegroupedAsItsMaskHasIt() {
        val activity = open("payments/card")
        val card = activity.shown().filterIsInstance<EditText>().first()
        // Pasted with a space between each digit, the number is regrouped in fours.
        card.setText("4 0 0 0 0 0 1 2")
        settle()
        assertEquals("4000 0012", card.text.toString())
    }

    @Test
    fun aBoundedFieldIsCheckedWhenItHoldsNoNumberOrIsCleared() {
        val activity = open("payments/card")
        val (card, instalments) = activity.shown().filterIsInstance<EditText>()
        val layout = instalments.parent.parent as TextInputLayout
        instalments.requestFocus()
        instalments.setText("-")
        card.requestFocus()
        settle()
        assertEquals("At most 12 instalments", layout.error)
        // The field is not required, so an empty one is no error.
        instalments.requestFocus()
        instalments.setText("")
        card.requestFocus()
        settle()
        assertNull(layout.error)
    }

    @Test
    fun theListPagesFromTheServerAndIsSearched() {
        val activity = open("demo/payments")
        // The screen brings the first page; the list fetches the next ones as they come into view.
        val list = activity.shown().filterIsInstance<RecyclerView>().single()
        assertEquals(7, list.adapter!!.itemCount)
        assertTrue(activity.texts().containsAll(listOf("Payments", "Zagreb Electric", "Salary", "Rent July")))

        activity.shown().filterIsInstance<SearchView>().single().setQuery("rent", false)
        settle()
        assertEquals(2, list.adapter!!.itemCount)
        assertFalse(activity.texts().contains("Salary"))
    }

    @Test
    fun aSearchMatchesOnlyWhatTheRowsHold() {
        val activity = open("demo/payments")
        val list = activity.shown().filterIsInstance<RecyclerView>().single()

        // The rows have no status; a missing status is not searched as text.
        activity.shown().filterIsInstance<SearchView>().single().setQuery("ul", false)
        settle()
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(activity.texts().contains("Rent July"))
    }

    @Test
    fun aPageThatIsLoadingIsNotRequestedAgainNorShowsTheFooter() {
        val activity = open("demo/payments")
        val adapter = activity.shown().filterIsInstance<RecyclerView>().single().adapter as LEListAdapter
        // Back to the first page, which is requested at once; while it loads there is no footer row.
        adapter.reset()
        adapter.load(Dispatchers.Main.immediate)
        assertEquals(0, adapter.itemCount)
        // A second load while the page is loading requests nothing more.
        adapter.load()
        settle()
        assertEquals(7, adapter.itemCount)
        assertEquals(1, activity.texts().count { it == "Rent July" })
    }
}
