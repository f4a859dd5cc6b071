package hr.telleza.android.core.ui.adaptive.elements

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.content.FileProvider
import app.binding2.PdfViewBinding
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.android.core.ui.pdf.PDFViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL

/**
 * A document picked in the documents screen's file holder goes to the bank in a session call signed
 * with the session key; the bank keeps it and the app's PDF viewer opens it from the bank, with the
 * session's cookie.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentUploadTest : ScreenTestSupport() {

    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aPickedDocumentIsSentSignedAndOpensFromTheBank() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        // The document: the bank's two-page statement, shared by the app's file provider as a picker would.
        val file = File(app.cacheDir, "mine.pdf").apply { writeBytes(URL(server.url() + "/documents/statement.pdf").readBytes()) }
        val screens = open("accounts/documents")
        // The file holder's word shows in its own colour on its own background.
        val add = screens.shown().filterIsInstance<TextView>().single { it.text.toString() == "Add a document" }
        assertNotEquals(add.currentTextColor, (add.background as ColorDrawable).color)

        screens.tap("Add a document")
        val pick = shadowOf(screens).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(screens).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, "dem2.droid.rs.erste.fileprovider", file)))
        shadowOf(screens).clearNextStartedActivities()
        await { true.takeIf { "mine.pdf" in screens.texts() } }

        screens.tap("Send to the bank")
        val open = await { shadowOf(screens).nextStartedActivity }
        assertEquals(PDFViewerActivity::class.java.name, open.component!!.className)
        val viewer = Robolectric.buildActivity(PDFViewerActivity::class.java, open).setup().get()
        val pdfView = (viewer.binding as PdfViewBinding).pdfView
        assertEquals(2, await { pdfView.pageCount.takeIf { it > 0 } })
    }
}
