package hr.telleza.android.core.ui.adaptive

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import bankserver.BankServer
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * What the screen tests share: the stand-in bank server, a server screen opened in the screen
 * manager, the views it shows (its dialogs' too) and a tap that waits for what it starts.
 */
abstract class ScreenTestSupport {

    protected val server = BankServer(BankServer.defaultDataDir()).start().also {
        System.setProperty("bank.server", it.url())
        System.setProperty("bank.rsaModulus", it.remotingModulusHex())
        System.setProperty("bank.rsaExponent", it.remotingExponentHex())
    }

    @After
    fun stop() = server.close()

    protected fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    protected fun AECoreUIScreenManagerActivity.all(): List<View> =
        (listOf(window.decorView) + supportFragmentManager.fragments.mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView })
            .flatMap { views(it) }

    protected fun AECoreUIScreenManagerActivity.shown() = all().filter { it.isShown }

    protected fun AECoreUIScreenManagerActivity.texts() = shown().filterIsInstance<TextView>().map { it.text.toString() }

    // Taps (presses and clicks) the shown view with that text, or the clickable view around it, and
    // waits for what it starts, the server's answers included.
    protected fun AECoreUIScreenManagerActivity.tap(text: String) {
        val view = shown().filterIsInstance<TextView>().last { it.text.toString() == text }
        generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.apply {
            isPressed = true
            performClick()
            isPressed = false
        }
        settle()
    }

    protected fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    protected fun open(tag: String): AECoreUIScreenManagerActivity {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublicDeferred(app, tag, null)().await() }
        val activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
        settle()
        return activity
    }
}
