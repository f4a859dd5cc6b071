package hr.telleza.android.core.ui.adaptive.elements

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.android.core.ui.common.dialogs.PinDialog
import hr.telleza.android.core.ui.widget.CirclePageIndicator
import hr.telleza.android.core.ui.widget.viewpager.WrapViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/**
 * A server screen of the other elements, each doing its work in the screen manager: styled text,
 * a filtered image, a timer past its end, a pager, a web view, the clipboard offer, a notification
 * with its action menu, the list and multiselect dialogs, the SMS receiver and a token function
 * that asks for the PIN first.
 */
@RunWith(RobolectricTestRunner::class)
class ElementsScreenTest : ScreenTestSupport() {

    @Test
    fun eachElementShowsAndDoesItsWork() {
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("IBAN", "HR6523400093210987654"))
        val activity = open("demo/elements")
        val styled = activity.shown().filterIsInstance<TextView>().single { it.text.toString() == "Pay before Friday" }
        assertEquals(1, (styled.text as Spanned).getSpans(0, styled.text.length, UnderlineSpan::class.java).size)
        assertTrue(activity.all().filterIsInstance<ImageView>().any { it.drawable is BitmapDrawable })
        assertTrue(activity.texts().toString(), activity.texts().contains("Offer ends in 00:00"))
        assertTrue(server.reportedEvents().contains("silentAction demo/offerEnded"))

        // The first page is bound at once, the second once it is shown.
        assertTrue(activity.texts().contains("Visa card"))
        val pager = activity.all().filterIsInstance<WrapViewPager>().single()
        pager.currentItem = 1
        settle()
        assertTrue(activity.texts().contains("Mastercard"))
        // The screen draws with its page indicator, which turns the pager it is joined to.
        activity.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        activity.all().filterIsInstance<CirclePageIndicator>().single().setCurrentItem(0)
        assertEquals(0, pager.currentItem)

        val web = activity.all().filterIsInstance<WebView>().single()
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Terms of the offer"))

        activity.tap("Pay to the copied IBAN")
        assertEquals("HR6523400093210987654", server.reportedData("demo/pasteIban")!!["payments/to"])

        activity.tap("Your card expires soon")
        activity.tap("Renew card")
        assertTrue(server.reportedEvents().contains("silentAction demo/renewCard"))

        activity.tap("Choose account")
        activity.tap("Current account")
        assertEquals("HR1723600001101234565", server.reportedData("demo/accountChosen")!!["account"])

        activity.tap("Choose cards")
        assertTrue(activity.texts().containsAll(listOf("Cards", "Visa 7899")))
        activity.tap("Select")
        assertEquals("visa", server.reportedData("demo/cardsChosen")!!["cards/selected"])

        // The code comes by SMS once the receiver waits for it.
        activity.tap("Wait for the code")
        // Play services, which hands the SMS on, holds the retriever's permission.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 481516"))
        // Pressed again (it waits already) while the code goes to the bank.
        activity.tap("Wait for the code")
        assertEquals("Your code is 481516", server.reportedData("demo/smsCode")!!["sms/text"])

        // No token is unlocked: the MAC asks for the PIN first.
        activity.tap("Sign with the token")
        assertTrue(activity.supportFragmentManager.fragments.any { it is PinDialog<*> })
    }

    @Test
    fun theTimerCountsTheSameInAnyTimeZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val activity = open("demo/elements")
            assertTrue(activity.texts().toString(), activity.texts().contains("Offer ends in 00:00"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
