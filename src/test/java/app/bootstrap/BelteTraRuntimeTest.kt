package app.bootstrap

import org.robolectric.RuntimeEnvironment
import app.config.StatusHolder
import app.messages.UpMessage
import app.messages.UpMessageArg
import app.remote.messages.DownRequestProcessor
import app.remote.messages.SdkComponents
import app.serialization.PayloadSerializer
import app.messages.DownRequest
import app.remote.messages.ThreatReporter
import com.beltetra.mobile.android.api.domain.BelteTraNotActiveException
import com.beltetra.mobile.android.api.domain.HttpBasicAuthCredentials
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tm.format.ActionType

@RunWith(RobolectricTestRunner::class)
class BelteTraRuntimeTest {

    private fun activeReporter(): Pair<ThreatReporter, SdkComponents> {
        val trust = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        val status = StatusHolder("https://127.0.0.1/tm", -1, HttpBasicAuthCredentials(), "tmSdkKey.pem",
            false, emptySet<Any>(), trust) {}
        val runtime = SdkComponents(RuntimeEnvironment.getApplication(), status, 0)
        val reporter = ThreatReporter()
        reporter.runtime = runtime
        reporter.statusHolder = status
        reporter.active.set(true)
        return reporter to runtime
    }

    // A login goes into the first pool of the active run; stop ends the run, and a second stop
    // finds none.
    @Test
    fun loginIsQueuedAndStopEndsTheRun() {
        val (reporter, runtime) = activeReporter()
        LoginLauncher(reporter, "anna", true).invoke()
        assertEquals(
            listOf(UpMessage("login", listOf(UpMessageArg("user", "anna"), UpMessageArg("success", "true")))),
            runtime.upRequestPools.first.items.toList())

        SessionStopTask(reporter).invoke()
        assertFalse(reporter.active.get())
        assertEquals(RunState.STOPPING, runtime.state)
        try {
            SessionStopTask(reporter).invoke()
            throw AssertionError("second stop passed")
        } catch (expected: BelteTraNotActiveException) {
        }
    }

    // An action the server configuration disables is not queued.
    @Test
    fun disabledActionIsSkipped() {
        val (reporter, runtime) = activeReporter()
        runtime.serverConfiguration.value.actionsDisabled = setOf(ActionType.LOGIN)
        LoginLauncher(reporter, "anna", false).invoke()
        assertTrue(runtime.upRequestPools.first.items.isEmpty())
    }

    // The server's answer, read from its JSON wire form, narrows the screens reported and
    // schedules a beat.
    @Test
    fun downRequestSetsScreenFilterAndHeartbeat() {
        val (reporter, runtime) = activeReporter()
        val json = """{"c1":[{"c4":"cfg","c2":{"c20":["login*"],"c6":"hb1","c7":0},"c3":null}]}"""
        val down = PayloadSerializer(0).deserialize(json.toByteArray()) as DownRequest
        DownRequestProcessor(runtime).processDownRequest(down)
        assertEquals("hb1", runtime.heartbeat?.id)

        ScreenUpdater(reporter, "home").invoke()
        ScreenUpdater(reporter, "login.main").invoke()
        val deadline = System.currentTimeMillis() + 3000
        while (runtime.upRequestPools.first.items.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(100)
        val screens = runtime.upRequestPools.first.items.map { it.args.first().argValue }
        assertEquals(listOf("login.main"), screens)
    }
}
