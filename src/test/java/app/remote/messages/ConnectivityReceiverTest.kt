package app.remote.messages

import android.content.Intent
import android.os.Looper
import bankserver.BankServer
import device.info.BatteryInfoCollector
import hr.telleza.android.core.ui.prelogin.StartActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The fraud SDK's run, started with the app, hears the power broadcasts: the battery's last charging time is kept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectivityReceiverTest {

    @Test
    fun powerConnectedSetsTheLastChargingTime() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            System.setProperty("bank.server", server.url())
            System.setProperty("beltetra.server", server.belteTra.url())
            val app = RuntimeEnvironment.getApplication()
            Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
            val deadline = System.currentTimeMillis() + 20000
            while (server.belteTra.responses(1).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)
            val before = System.currentTimeMillis()
            app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(BatteryInfoCollector.lastChargingTime >= before)
        }
    }
}
