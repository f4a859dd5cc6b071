package app.accessibility

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps accessibility services away from the app's screens: every started activity gets a delegate
 * on its root view that passes on no accessibility event and performs no accessibility action.
 */
object ActivityCallbacks : Application.ActivityLifecycleCallbacks {

    private val tracked: MutableSet<Activity> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    private val blocking = object : View.AccessibilityDelegate() {
        override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent) = false
        override fun sendAccessibilityEvent(host: View, eventType: Int) {}
        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?) = false
    }

    /** The activities hooked and not yet destroyed. */
    fun activities(): List<Activity> = synchronized(tracked) { tracked.toList() }

    fun hook(activity: Activity) {
        tracked.add(activity)
        activity.window?.decorView?.rootView?.accessibilityDelegate = blocking
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) = hook(activity)
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        tracked.remove(activity)
    }
}
