package app.bootstrap

import org.robolectric.RuntimeEnvironment
import app.config.StatusHolder
import app.messages.UpMessage
import app.messages.UpMessageArg
import app.remote.messages.SdkComponents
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
}
