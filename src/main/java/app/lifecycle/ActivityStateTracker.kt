/*
 * Forwards each activity lifecycle callback except save-instance-state as an ActivityState event
 * to the optional listener, and derives app foreground and background changes from a count of
 * started activities. A change is reported only when that count moves between zero and one.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.bootstrap.EventConsumer
import app.bootstrap.StateConsumer
import monitoring.state.ActivityState
import monitoring.state.AppForegroundState

/**
 * stateListener may be null and then gets no per-activity events; foregroundListener always receives
 * foreground and background changes.
 */
class ActivityStateTracker(
    private val stateListener: EventConsumer?,
    val foregroundListener: StateConsumer
) : Application.ActivityLifecycleCallbacks {

    var application: Application? = null
    /**
     * Counts activities between onActivityStarted and onActivityStopped. Example: A starts (0 to
     * 1, FOREGROUND), B starts (1 to 2), A stops (2 to 1, no event), B stops (1 to 0, BACKGROUND).
     */
    var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stateListener?.invoke(ActivityState.CREATED)
    }

    override fun onActivityDestroyed(activity: Activity) {
        stateListener?.invoke(ActivityState.DESTROYED)
    }

    override fun onActivityPaused(activity: Activity) {
        stateListener?.invoke(ActivityState.PAUSED)
    }

    override fun onActivityResumed(activity: Activity) {
        stateListener?.invoke(ActivityState.RESUMED)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        stateListener?.invoke(ActivityState.STARTED)
        // Checked before the increment so that only the first started activity reports FOREGROUND.
        if (startedCount == 0) {
            foregroundListener.invoke(AppForegroundState.FOREGROUND)
        }
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        stateListener?.invoke(ActivityState.STOPPED)
        // Decremented before the check so that BACKGROUND fires when the last started activity
        // stops.
        startedCount--
        if (startedCount == 0) {
            foregroundListener.invoke(AppForegroundState.BACKGROUND)
        }
    }
}
