package app.ui

import android.os.Bundle
import hr.telleza.android.core.ui.lock.TimeoutReceiver

abstract class LockableNavActivity : BaseNavActivity() {

    lateinit var timeoutReceiver: TimeoutReceiver

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike BaseLockActivity, the lock here is always enabled and cannot be overridden.
        timeoutReceiver = TimeoutReceiver(this, true)
    }

    final override fun onUserInteraction() {
        super.onUserInteraction()
        timeoutReceiver.onUserInteraction()
    }
}
