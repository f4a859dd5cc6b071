/*
 * Broadcast receiver that keeps ConnectionStateHolder.connected up to date and records charging
 * changes. A connectivity broadcast sets connected to false when the no-connectivity extra is
 * true. Otherwise it sets connected to the result of a ConnectionCheck run through the holder's
 * permission checker, with true as the default. A power connect or disconnect stamps
 * BatteryInfoCollector.lastChargingTime with wall-clock time. Any exception is caught and is
 * logged only in debug mode, so a failing broadcast never escapes onReceive.
 */
package app.remote.messages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import app.connection.ConnectionStateHolder
import reporting.ThreatMarkLogger
import app.messages.LogTags
import app.action.AppUtils
import device.info.BatteryInfoCollector
import common.runOrDefault
import tm.state.ConnectionCheck

/**
 * Receives connectivity broadcast messages and events and updates the state of
 * [ConnectionStateHolder].
 */

class ConnectivityReceiver(
        val connectionStateHolder: ConnectionStateHolder)
    : BroadcastReceiver(), ThreatMarkLogger {

    override fun logTag() = LogTags.tagOf(this)

    override fun onReceive(context: Context?,
                           intent: Intent?) {
        try {
            val action = intent?.action
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION == action) {
                val noConnectivity = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                // The && short-circuits: when the extra says there is no connectivity, the check
                // is never run.
                val isNowConnected = !noConnectivity && connectionStateHolder.permissionChecker.runOrDefault(
                        true, ConnectionCheck(connectionStateHolder))
                connectionStateHolder.connected.set(isNowConnected)
            } else if (Intent.ACTION_POWER_CONNECTED == action || Intent.ACTION_POWER_DISCONNECTED == action) {
                BatteryInfoCollector.lastChargingTime = System.currentTimeMillis()
            } else if (AppUtils.enabled) {
                val tag = LogTags.tagOf(this)
                "Received unexpected action: ${intent?.action}".lines().forEach { Log.w(tag, it) }
            }
        }
        catch (e: Exception) {
            if (AppUtils.enabled) {
                val tag = LogTags.tagOf(this)
                "Uncaught exception during processing a broadcast intent".lines().forEach { Log.e(tag, it, e) }
            }
        }
    }

    override fun isDebugEnabled(): Boolean {
        return AppUtils.enabled
    }

    /**
     * These are the three actions onReceive handles; any other action that arrives is only logged
     * as unexpected.
     */
    companion object {

        /**
         * Constant list of actions which are processed by the receiver.
         */
        val WATCHED_ACTIONS = listOf(
                ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_POWER_CONNECTED,
                Intent.ACTION_POWER_DISCONNECTED)
    }
}
