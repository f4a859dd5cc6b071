package hr.telleza.android.core.ui.pdf

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.binding.chart.createScreenManagerIntent
import app.binding2.PdfViewBinding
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The server's statement action opens the PDF viewer, which downloads the statement from the
 * stand-in bank server and shows its pages; the loaded document is shared, and the viewer's
 * document cache is gone when it closes.
 */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also { System.setProperty("bank.server", it.url()) }

    @After
    fun stop() = server.close()

    // Runs the main looper until the condition holds; the download and decoding run on other threads.
    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theStatementOpensWithItsPagesAndIsShared() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublicDeferred(app, "accounts/documents", null)().await() }
        val screens: Activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
        ShadowLooper.idleMainLooper()
        find(screens.window.decorView, "Account statement")!!.performClick()
        val open = await { shadowOf(screens).nextStartedActivity }
        assertEquals(PDFViewerActivity::class.java.name, open.component!!.className)

        val controller = Robolectric.buildActivity(PDFViewerActivity::class.java, open).setup()
        val viewer = controller.get()
        assertEquals("Account statement", viewer.supportActionBar!!.title)
        // The stand-in statement has one page for each of the two accounts.
        val pdfView = (viewer.binding as PdfViewBinding).pdfView
        await { pdfView.pageCount.takeIf { viewer.shareable } }
        assertEquals(2, pdfView.pageCount)
        assertFalse(viewer.isFinishing)

        shadowOf(viewer).clickMenuItem(12)
        val share = await { shadowOf(viewer).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        assertEquals("dem2.droid.rs.erste.fileprovider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        val cache = File(viewer.cacheDir, "documents")
        assertTrue(cache.isDirectory)
        controller.pause().stop().destroy()
        await { true.takeIf { !cache.exists() } }
    }
}
