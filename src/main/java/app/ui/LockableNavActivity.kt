/*
 * Navigation activity with the inactivity lock always on: onCreate builds a TimeoutReceiver with
 * the lock flag true, and each user interaction resets its timer.
 */
package app.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import hr.telleza.android.core.ui.lock.TimeoutReceiver

abstract class LockableNavActivity<B : ViewDataBinding, VM : ViewModel> : BaseNavActivity<B, VM>() {

    lateinit var timeoutReceiver: TimeoutReceiver

    /**
     * Final, so subclasses cannot skip building the receiver.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeoutReceiver = TimeoutReceiver(this, true)
    }

    final override fun onUserInteraction() {
        super.onUserInteraction()
        timeoutReceiver.resetInactivityTimer()
    }
}
