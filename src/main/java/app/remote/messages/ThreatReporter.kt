/*
 * Holds the SDK run state (runtime, status holder, last error and an active flag) and offers two
 * static helpers. runUnlessDisabled checks the action against the runtime's
 * ServerConfiguration.actionsDisabled and returns early, with a debug log, when the action is
 * listed. Otherwise it runs a SampleAddAction and reports any throwable through
 * BelteTraSupport.logError instead of passing it on. withActiveRuntime calls its function only
 * while active is true and runtime is set; in any other case it hands a BelteTraNotActiveException
 * to logAndRethrow.
 */
package app.remote.messages

import android.util.Log
import app.bootstrap.EventConsumer
import app.bootstrap.SampleAddAction
import app.bootstrap.StateConsumer
import reporting.ThreatMarkLogger
import remote.ThreatCoordinator
import app.config.StatusHolder
import app.lifecycle.ActivityStateTracker
import app.messages.LogTags
import app.requests.RequestProvider
import app.support.BelteTraSupport
import backoff.LongIterable
import com.beltetra.mobile.android.api.domain.BelteTraNotActiveException
import app.action.AppUtils
import dispatch.DispatcherProvider
import java.util.concurrent.atomic.AtomicBoolean
import tm.format.ActionType

/**
 * Facade for starting a report.
 */
class ThreatReporter : ThreatCoordinator, ThreatMarkLogger {

    override fun logTag(): String {
        return LogTags.tagOf(this)
    }

    /** Service runtime.  */
    var runtime: SdkComponents? = null

    /** Sdk status holder.  */
    var statusHolder: StatusHolder? = null

    /** Recent last error.  */
    var lastError: String? = null

    /** Current status.  */
    val active = AtomicBoolean(false)

    /** Action runner.  */
    val actionRunner = ActivityStateTracker(EventConsumer(this), StateConsumer(this))

    /** The waits before a restart, by restart count.  */
    val delays: LongIterable = DispatcherProvider.dispatcher

    val enabled: Boolean
        /**
         * This is false when there is no status holder or no current value; a current value of
         * another type makes the cast throw.
         */
        get () = (this.statusHolder?.current as ServerConnection?)?.enabled ?: false

    companion object {

        fun runUnlessDisabled(ths: ThreatReporter, runtime: SdkComponents, runner: RequestProvider, action: ActionType) {
            // Both casts throw unless runtime is an SdkComponents whose serverConfiguration holds a
            // ServerConfiguration.
            val disabled = ((runtime as SdkComponents).serverConfiguration.value as ServerConfiguration).actionsDisabled
            if (action in disabled) {
                if (AppUtils.enabled) {
                    val tag = LogTags.tagOf(ths)
                    "Action $action disabled, skipping...".lines().forEach { Log.d(tag, it) }
                }
                return
            }

            val addAction = SampleAddAction(runtime, runner)
            try {
                addAction.invoke()
            }
            catch (e: Throwable) {
                // Throwable is caught, so errors as well as exceptions from the action are logged
                // and swallowed.
                BelteTraSupport.INSTANCE.logError("ConsumingError", e)
            }
        }

        fun <T> withActiveRuntime(ths: ThreatReporter, f: (SdkComponents) -> T): T {
            // Runtime is read once into a local, so the null check and the call use the same
            // value.
            val rt = ths.runtime

            return if (ths.active.get() && rt != null) {
                f(rt)
            }
            else {
                BelteTraSupport.INSTANCE.logAndRethrow(BelteTraNotActiveException())
            }
        }
    }

    override fun isDebugEnabled(): Boolean {
        return AppUtils.enabled
    }
}
