/*
 * Ties an activity to the app-wide inactivity timeout. For a logged-in session the constructor
 * creates a LockReceiver with a login handler for the package-named LOGIN action and observes the
 * activity's lifecycle; either way it resets the timer once. Resets are skipped while locked is
 * true.
 */
package hr.telleza.android.core.ui.lock

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.lock.LockReceiver
import app.login.ActivityLoginHandler
import app.timeout.AppTimeoutNotifier

class TimeoutReceiver(val activity: AppCompatActivity, loggedIn: Boolean) : DefaultLifecycleObserver {

    var locked = false

    init {
        if (loggedIn) {
            val loginAction = "${activity.packageName}.action.LOGIN"
            LockReceiver(activity, ActivityLoginHandler(activity, loginAction, 0))

            activity.lifecycle.addObserver(this)
        }

        resetInactivityTimer()
    }

    fun resetInactivityTimer() {
        if (!locked) AppTimeoutNotifier.from(activity).notifier?.resetTimer()
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    /**
     * Only logged-in instances registered this observer, so only they reach this removal.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
    }
}
