package hr.telleza.android.core.ui.watch

import app.errors.Success
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataRequest
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The bank's persist action with the balance token stores it and puts it on the watch's data layer.
 * Play services' data layer needs the Play services app and a paired watch, which the JVM has not: the
 * data client of the Wearable library here takes the request it is given and answers it done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WatchSyncTest.DataLayer::class])
class WatchSyncTest : ScreenTestSupport() {

    @Implements(className = "com.google.android.gms.wearable.internal.zzcw", isInAndroidSdk = false)
    class DataLayer {
        @Implementation
        fun putDataItem(request: PutDataRequest): Task<DataItem?> = Tasks.forResult<DataItem?>(null).also { sent += request }

        companion object { val sent = ArrayList<PutDataRequest>() }
    }

    @Test
    fun thePersistedBalanceTokenGoesToTheWatch() {
        val home = open("demo/home")
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val action = runBlocking { ActionFactory.getActionPublic(app, "demo/watchBalance", null as List<KeyValuePair>?)().await() }
        home.handleAction((action as Success).methodResult as ActionAbstract)
        settle()

        val token = app.getSharedPrefs().getString("common/jwt/hub/balance", null)!!
        val request = DataLayer.sent.single()
        assertEquals("/jwt_hub_balance", request.uri.path)
        assertTrue(request.isUrgent)
        assertEquals(token, DataMap.fromByteArray(request.data).getString("common/jwt/hub/balance"))
    }
}
