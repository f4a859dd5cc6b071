package app.lock

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.login.ActivityLoginHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inactivity lock: the timer's timeout broadcast takes the user back to login, while the screen lives. */
@RunWith(RobolectricTestRunner::class)
class LockReceiverTest {

    @Test
    fun timeoutSendsTheUserToLoginUntilTheScreenIsDestroyed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        LockReceiver(activity, ActivityLoginHandler(activity, "dem2.droid.rs.erste.action.LOGIN", 0))
        val broadcasts = LocalBroadcastManager.getInstance(activity)

        broadcasts.sendBroadcastSync(Intent(".EVENT_ON_TIMEOUT"))
        val login = shadowOf(activity).nextStartedActivity
        assertEquals("dem2.droid.rs.erste.action.LOGIN", login.action)
        assertTrue(login.getBooleanExtra("timeout", false))
        assertTrue(activity.isFinishing)

        controller.destroy()
        broadcasts.sendBroadcastSync(Intent(".EVENT_ON_TIMEOUT"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
