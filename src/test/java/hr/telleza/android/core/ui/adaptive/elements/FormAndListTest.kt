package hr.telleza.android.core.ui.adaptive.elements

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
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
 * A payment form that the server checks and books, and a list that pages from the server and is
 * searched, each in the screen manager against the stand-in bank server.
 */
@RunWith(RobolectricTestRunner::class)
class FormAndListTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also {
        System.setProperty("bank.server", it.url())
        System.setProperty("bank.rsaModulus", it.remotingModulusHex())
        System.setProperty("bank.rsaExponent", it.remotingExponentHex())
    }

    @After
    fun stop() = server.close()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun AECoreUIScreenManagerActivity.shown() = views(window.decorView).filter { it.isShown }

    private fun AECoreUIScreenManagerActivity.texts() = shown().filterIsInstance<TextView>().map { it.text.toString() }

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
    fun theFormIsCheckedByTheServerAndBooksThePayment() {
        val activity = open("payments/form")
        val (to, amount) = activity.shown().filterIsInstance<EditText>()
        val pay = activity.shown().filterIsInstance<TextView>().single { it.text.toString() == "Pay" }
        to.setText("HR17 2360")
        amount.setText("12,50")
        settle()

        // The server refuses the payee, and the form shows why.
        pay.performClick()
        settle()
        assertTrue(activity.texts().toString(), activity.texts().contains("Enter the payee's IBAN"))

        to.setText("HR6523400093210987654")
        settle()
        pay.performClick()
        settle()
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Payment booked", "1237.50 EUR")))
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
}
