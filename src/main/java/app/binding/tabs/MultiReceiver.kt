/*
 * BroadcastReceiver whose response is picked by an integer type, with owner holding the object
 * each branch acts on. Type 0 refreshes an AbstractBridgeComponent, 1 tracks connectivity for a
 * monitor and resumes its requests on reconnect, 2 starts one background messaging sync and then
 * unregisters itself, 3 and the default read an SMS Retriever code, 4 ends an activity for a login
 * handler, and 5 pauses or checks an InactivityTimer as the screen turns off and on. splitSmsCode
 * picks its target fragment from the same type.
 */
package app.binding.tabs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import app.login.ActivityLoginHandler
import app.timeout.InactivityTimer
import com.google.android.gms.common.api.Status
import connectivity.ConnectivityMonitor
import hr.telleza.android.core.ui.prelogin.recovery.RecoverySMSFragment
import hr.telleza.android.ui.erste.prelogin.activation.ErsteNewActivationSMSFragment
import logging.Logger
import messaging.MessagingComponent
import java.util.regex.Pattern

class MultiReceiver(
    var owner: Any?,
    val type: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            0 -> {
                (owner as AbstractBridgeComponent).refresh()
            }
            1 -> {
                val monitor = owner as ConnectivityMonitor
                // connected is updated before the comparison, so only a real change logs or
                // resumes; a change to disconnected only updates the flag.
                val wasConnected = monitor.connected
                monitor.connected = ConnectivityMonitor.isNetworkConnected(context)
                if (wasConnected != monitor.connected) {
                    if (android.util.Log.isLoggable("ConnectivityMonitor", android.util.Log.DEBUG)) {
                        android.util.Log.d("ConnectivityMonitor", "connectivity changed, isConnected: ${monitor.connected}")
                    }
                    if (monitor.connected) {
                        // resumeRequests runs while holding the request manager's lock.
                        monitor.requestManager.resumeRequests()
                    }
                }
            }
            2 -> {
                // owner is null after the first sync, so broadcasts that still arrive afterwards
                // do nothing.
                val ownerObj = owner as MessagingComponent?
                if (ownerObj != null && ownerObj.isReady) {
                    if (android.util.Log.isLoggable("FirebaseMessaging", android.util.Log.DEBUG) ||
                        (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && android.util.Log.isLoggable("FirebaseMessaging", android.util.Log.DEBUG))
                    ) {
                        android.util.Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    val m1 = owner as MessagingComponent
                    m1.sync()
                    val m2: MessagingComponent? = owner as? MessagingComponent
                    // Unregistering and clearing owner makes the sync run once per registration.
                    m2!!.context.unregisterReceiver(this)
                    owner = null
                }
            }
            3 -> {
                // Only the SMS Retriever action is handled; status code 0 is success, and other
                // statuses or a missing or non-text message are ignored.
                if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                    val bundle = intent.extras
                    val st = bundle?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")
                    val status = st as? Status
                    if (status != null && status.statusCode == 0) {
                        val messageObj = bundle!!.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                        val charSequence = if (messageObj is CharSequence) messageObj else null
                        if (charSequence != null) {
                            Logger.log("Retrieved sms code")
                            splitSmsCode(charSequence)
                        }
                    }
                }
            }
            4 -> {
                val loginHandler = owner as ActivityLoginHandler
                when (loginHandler.mode) {
                    0 -> {
                        val activity = loginHandler.activity
                        val state = activity.lifecycle.currentState
                        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                            loginHandler.onTimeout()
                        }
                        // The activity finishes whether or not it was resumed. The screen
                        // is replaced by the login screen only when it was resumed.
                        activity!!.finish()
                    }
                    else -> {
                        // Other modes relaunch loginAction with SINGLE_TOP and CLEAR_TOP, so an
                        // existing instance in the task is reused and activities above it are
                        // cleared, but only when this activity is at least RESUMED; it finishes in
                        // every case.
                        val activity2 = loginHandler.activity
                        val state2 = activity2.lifecycle.currentState
                        if (state2.isAtLeast(Lifecycle.State.RESUMED)) {
                            val intent2 = Intent(loginHandler.loginAction)
                            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            activity2!!.startActivity(intent2)
                        }
                        activity2!!.finish()
                    }
                }
            }
            5 -> {
                onScreenStateChanged(context, intent)
            }
            else -> {
                // Same SMS handling as type 3; splitSmsCode sends the code to the other activation
                // fragment for these types.
                if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                    val bundle = intent.extras
                    val st = bundle?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")
                    val status = st as? Status
                    if (status != null && status.statusCode == 0) {
                        val messageObj = bundle!!.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                        val charSequence = if (messageObj is CharSequence) messageObj else null
                        if (charSequence != null) {
                            Logger.log("Retrieved sms code")
                            splitSmsCode(charSequence)
                        }
                    }
                }
            }
        }
    }

    // Checks for an expired session when the screen is turned back on.
    private fun onScreenStateChanged(context: Context, intent: Intent) {
        val inactivityTimer = owner as InactivityTimer
        // Locks the same timer monitor that CallbackHandler holds around onTimeout, so pausing and
        // timeout checks don't interleave.
        synchronized(inactivityTimer) {
            if ("android.intent.action.SCREEN_OFF" == intent.action) {
                inactivityTimer.paused = true
            } else if ("android.intent.action.SCREEN_ON" == intent.action && inactivityTimer.paused) {
                inactivityTimer.paused = false
                // A lastActivityTime of -1 skips the check. Example: last activity at 10000 ms and
                // timeout 300000 ms; a SCREEN_ON at 320000 ms elapsed exceeds 310000 and calls
                // onTimeout at once.
                if (inactivityTimer.lastActivityTime != -1L &&
                    SystemClock.elapsedRealtime() > inactivityTimer.lastActivityTime + inactivityTimer.timeoutMillis
                ) {
                    inactivityTimer.onTimeout()
                }
            }
        }
    }

    fun splitSmsCode(text: CharSequence) {
        when (type) {
            3 -> {
                // Finds the first run of eight digits as two groups of four; for text "code
                // 12345678" the groups are 1234 and 5678, joined back to 12345678. With fewer than
                // eight consecutive digits the list stays empty and nothing is set.
                val pattern = Pattern.compile("(\\d{4})(\\d{4})")
                val matcher = pattern.matcher(text)
                val result = ArrayList<String?>(2)
                if (matcher.find()) {
                    result.add(matcher.group(1))
                    result.add(matcher.group(2))
                }
                if (result.size == 2) {
                    val pin = result.joinToString("")
                    val vm = (owner as RecoverySMSFragment).viewModel
                    // The input field is set first, then the same string is validated.
                    vm.activationCodeInput.set(pin)
                    vm.validateCode(pin)
                }
            }
            else -> {
                val pattern = Pattern.compile("(\\d{4})(\\d{4})")
                val matcher = pattern.matcher(text)
                val result = ArrayList<String?>(2)
                if (matcher.find()) {
                    result.add(matcher.group(1))
                    result.add(matcher.group(2))
                }
                if (result.size == 2) {
                    val pin = result.joinToString("")
                    val vm = (owner as ErsteNewActivationSMSFragment).viewModel
                    vm.activationCodeInput.set(pin)
                    vm.validateCode(pin)
                }
            }
        }
    }

    /**
     * Requires owner to be a MessagingComponent, so only a type 2 receiver can use this;
     * registration uses that component's context, which is also where onReceive unregisters.
     */
    fun registerConnectivityReceiver() {
        val isDebug = android.util.Log.isLoggable("FirebaseMessaging", android.util.Log.DEBUG)
        val vulnerableOnPreN = Build.VERSION.SDK_INT == Build.VERSION_CODES.M &&
                android.util.Log.isLoggable("FirebaseMessaging", android.util.Log.DEBUG)
        if (isDebug || vulnerableOnPreN) {
            android.util.Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (owner as MessagingComponent).context.registerReceiver(this, filter)
    }

    /**
     * Builds the type 2 receiver that registerConnectivityReceiver registers and onReceive removes
     * after one sync.
     */
    constructor(component: MessagingComponent) : this(component, 2)
}
