package hr.telleza.android.core.ui.common.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.crypto2.ThreatType
import hr.telleza.android.tokenfacadesdk.TokenFacade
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
 * What the token SDK's tamper gate finds reaches the application's listener, set as the app starts,
 * which shows the tampering warning; a rooted device's warning can be ignored, which the token
 * login reads as tamperingsIgnored.
 */
@RunWith(RobolectricTestRunner::class)
class TamperingWarningTest {

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aRootedDeviceIsWarnedAndTheWarningCanBeIgnored() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        // The gate hands its findings to the listener it is given, as a scan with the listener bit does.
        TokenFacade.threatListener!!.onThreats(setOf(ThreatType.ROOT))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ShowTamperingDialogActivity::class.java.name, intent.component!!.className)

        val warning = Robolectric.buildActivity(ShowTamperingDialogActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(find(dialog.window!!.decorView, app.getString(R.string.approtector__lbl_message_root)) != null)
        find(dialog.window!!.decorView, app.getString(R.string.approtector__btn_ignore_warning))!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("true", app.getSharedPrefs().getString("tamperingsIgnored", null))
        assertTrue(warning.isFinishing)
    }
}
