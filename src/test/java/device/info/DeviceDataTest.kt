package device.info

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import app.config.StatusHolder
import app.messages.DownRequest
import app.messages.Response
import app.remote.messages.DownRequestProcessor
import app.remote.messages.SdkComponents
import app.serialization.PayloadSerializer
import com.beltetra.mobile.android.api.domain.HttpBasicAuthCredentials
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The device parts a BelteTra server asks for, read by the run's collectors from a device the test
 * sets: battery, networks, and the root and hook checks' verdicts on installed apps.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDataTest {

    private val app = RuntimeEnvironment.getApplication()

    // The down message asks for the parts under callback 1; the answer goes to the run's response pool.
    private fun collect(vararg parts: String): Map<String, JsonObject> {
        val status = StatusHolder("https://localhost/tm", -1, HttpBasicAuthCredentials(), "tmSdkKey.pem", false, emptySet<Any>(),
            TrustManagerFactory.getInstance("PKIX").apply { init(null as KeyStore?) }.trustManagers[0]) {}
        val runtime = SdkComponents(app, status, 0)
        val json = """{"c1":[{"c4":"collect","c2":{"c26":${parts.joinToString(",", "[", "]") { "\"$it\"" }}},"c3":1}]}"""
        DownRequestProcessor(runtime).processDownRequest(PayloadSerializer(0).deserialize(json.toByteArray()) as DownRequest)
        return (runtime.upRequestPools.second.items.single() as Response).args
            .associate { it.argKey to JsonParser.parseString(it.argValue).asJsonObject }
    }

    @Test
    fun batteryAndNetworksOfASetDevice() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
            .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setSSID("Home")
        shadowOf(wifi).setBSSID("02:00:00:00:01:00")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifi)
        val active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        ReflectionHelpers.setField(active, "mTypeName", "WIFI")
        ReflectionHelpers.setField(active, "mSubtypeName", "")
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(active)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val watch = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(watch).setName("Watch")
        shadowOf(adapter).setBondedDevices(setOf(watch))
        // The install-time permissions the manifest names, and Bluetooth's runtime one.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE)

        val parts = collect("battery", "network")
        // r32, the last charging time, is set by the run's power receiver (ConnectivityReceiverTest).
        assertEquals("""{"r33":90.0,"r31":"usb","r34":true}""", parts["battery"]!!.apply { remove("r32") }.toString())
        val network = parts["network"]!!
        assertEquals("""["Watch"]""", network["u3"].toString())
        assertEquals("WIFI", network["u5"].asString)
        assertEquals("", network["u4"].asString)
        assertTrue(network["u7"].asBoolean && network["u8"].asBoolean)
        assertEquals("\"Home\"", network["u17"].asString)
        assertEquals("02:00:00:00:01:00", network["u18"].asString)
    }

    // The root check finds a root manager's package, the hook check a hooking framework's installer.
    @Test
    fun rootAndHookAppsInstalled() {
        val clean = collect("root", "hook")
        assertFalse(clean["root"]!!["v2"].asBoolean || clean["hook"]!!["v21"].asBoolean)
        for (name in listOf("com.topjohnwu.magisk", "de.robv.android.xposed.installer")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })
        }
        val rooted = collect("root", "hook")
        assertTrue(rooted["root"]!!["v2"].asBoolean)
        assertTrue(rooted["hook"]!!["v21"].asBoolean)
    }
}
