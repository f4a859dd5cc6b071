package hr.telleza.android.core.ui.common.dialogs

import android.net.ConnectivityManager
import android.widget.TextView
import dem2.droid.rs.erste.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

/** The application follows the default network: losing it shows the warning screen, a network back closes it. */
@RunWith(RobolectricTestRunner::class)
class NetworkSnackbarTest {

    @Test
    fun lostNetworkShowsTheWarningUntilANetworkIsBack() {
        val app = RuntimeEnvironment.getApplication()
        val callback = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        val network = ShadowNetwork.newInstance(1)

        callback.onLost(network)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ShowNetworkSnackbarActivity::class.java.name, intent.component!!.className)
        callback.onLost(network)
        assertNull(shadowOf(app).nextStartedActivity)

        val screen = Robolectric.buildActivity(ShowNetworkSnackbarActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val text = screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.common__lbl_no_internet_connection_error), text.text.toString())
        assertFalse(screen.isFinishing)

        callback.onAvailable(network)
        assertTrue(screen.isFinishing)
    }
}
