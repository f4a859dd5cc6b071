/*
 * Base activity that watches user inactivity through a TimeoutReceiver and controls back presses
 * for toolbar fragments. onCreate builds the receiver with isLockEnabled(), and every user
 * interaction resets its inactivity timer. setTimeoutSuspended pauses or restarts the
 * application's timeout notifier. A back press on a fragment in R.id.container that hides its up
 * button is ignored.
 */
package app.ui

import android.os.Bundle
import android.os.SystemClock
import androidx.databinding.ViewDataBinding
import hr.telleza.android.core.ui.CoreUiApplication
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseDataBindingActivity
import hr.telleza.android.core.ui.extensions.hideKeyboard
import hr.telleza.android.core.ui.lock.TimeoutReceiver

abstract class BaseLockActivity : BaseDataBindingActivity<ViewDataBinding>() {

    /**
     * Read once, when onCreate builds the receiver.
     */
    open fun isLockEnabled(): Boolean {
        return true
    }

    lateinit var timeoutReceiver: TimeoutReceiver

    /**
     * Suspending records the current time as the last activity and drops the pending message, so
     * no timeout fires; resuming restarts the timer. Calling it before onCreate throws, since
     * timeoutReceiver is still unset.
     */
    fun setTimeoutSuspended(suspended: Boolean) {
        timeoutReceiver.locked = suspended
        CoreUiApplication.getInstance(timeoutReceiver.activity).apply {
            if (suspended) {
                notifier?.let {
                    it.lastActivityTime = SystemClock.elapsedRealtime()
                    // drop the pending timeout message
                    it.handler?.removeMessages(12345)
                }
            } else {
                notifier?.resetTimer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeoutReceiver = TimeoutReceiver(this, isLockEnabled())
    }

    final override fun onUserInteraction() {
        super.onUserInteraction()
        timeoutReceiver.resetInactivityTimer()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment is BaseToolbarFragment<*>) {
            if (!currentFragment.showUpButton)
                return
            hideKeyboard()
            // With an empty back stack there is nothing to pop, so the activity closes.
            if (supportFragmentManager.backStackEntryCount < 1) {
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
}
