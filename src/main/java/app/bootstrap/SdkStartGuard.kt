package app.bootstrap

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import app.threads.SdkThread
import app.config.StatusHolder
import app.cookies.ExcludingCookieHandler
import app.binding.toggle.NetworkClient
import app.remote.messages.DownRequestProcessor
import app.remote.messages.Networking
import app.remote.messages.NetworkingThread
import app.remote.messages.SdkComponents
import app.remote.messages.ThreatReporter
import monitoring.state.AppForegroundState
import app.support.BelteTraSupport
import app.util.HashUtils
import security.KeyLoader
import com.beltetra.mobile.android.api.domain.HttpBasicAuthCredentials
import com.beltetra.mobile.android.api.domain.BelteTraAlreadyActiveException
import java.net.CookieHandler
import java.net.URI
import javax.net.ssl.TrustManager

class SdkStartGuard(
    private val tracker: ThreatReporter,
    private val url: String,
    private val context: Context,
    private val timeout: Int,
    private val credentials: HttpBasicAuthCredentials,
    private val keyFilename: String,
    private val enableLogs: Boolean,
    private val disabledCollectors: List<*>,
    private val trustManager: TrustManager,
    private val callback: (Map<String, String>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // getAndSet claims the flag atomically, so a second start reports
        // BelteTraAlreadyActiveException instead of building another runtime. The flag stays set
        // even if startup below fails.
        if (tracker.active.getAndSet(true)) {
            BelteTraSupport.INSTANCE.logAndRethrow(BelteTraAlreadyActiveException())
            return
        }
        val body: () -> Unit = {
            with(CookieHandler.getDefault()) {
                if (this != null) {
                    // Unwrapping an existing ExcludingCookieHandler keeps repeated starts from
                    // nesting wrappers; the new one is bound to this url.
                    val wrappedHandler =
                        if (this is ExcludingCookieHandler) wrappedCookieHandler else this
                    CookieHandler.setDefault(
                        ExcludingCookieHandler(
                            URI(url),
                            wrappedHandler
                        )
                    )
                }
            }
            val config = StatusHolder(
                url, timeout, credentials, keyFilename,
                enableLogs, disabledCollectors.toSet(), trustManager,
                callback
            )
            val instance = SdkComponents(context, config, 0)
            instance.networking = Networking(NetworkClient(instance, KeyLoader(instance)), DownRequestProcessor(instance))
            instance.networkingThread = (NetworkingThread(PoolDrainRunner(tracker, instance)))
            instance.networkingThread.start()
            SdkThread(ThreadRole.SDK_MAIN, StartupTask(instance, tracker, true))
                .apply { isDaemon = true }.start()
            tracker.runtime = instance
            tracker.statusHolder = config

            val application = context as? Application
            application?.let {
                val activityStateTracker = tracker.actionRunner
                // This exception is caught below and reported, after the runtime and threads have
                // already started.
                if (activityStateTracker.application != null)
                    throw RuntimeException("Already started")
                activityStateTracker.application = application
                application.registerActivityLifecycleCallbacks(activityStateTracker)
                fun num() = activityStateTracker.startedCount
                fun fgs() = if (num() > 0) AppForegroundState.FOREGROUND else AppForegroundState.BACKGROUND
                val previousState = fgs()
                val manager = activityStateTracker.application?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningApps = manager.runningAppProcesses
                val processName = activityStateTracker.application?.packageName
                // Activities started before the callbacks were registered were never counted, so
                // the count is seeded from running processes of this package with foreground
                // importance (100).
                activityStateTracker.startedCount = runningApps.count { process ->
                    process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName == processName
                }
                val newState = fgs()
                // The listener fires only when seeding changed the state, e.g. 0 started to 1
                // gives BACKGROUND to FOREGROUND.
                if (previousState != newState) {
                    activityStateTracker.foregroundListener(newState)
                }
            }
        }

        // Any startup failure is reported as "ConsumingError" rather than thrown to the caller,
        // and "Start" is still logged.
        try {
            body()
        } catch (e: Throwable) {
            BelteTraSupport.INSTANCE.logError("ConsumingError", e)
        }
        if (tracker.enabled) Log.d("pltm", "(${HashUtils.threadTag()}) Start")
    }
}
