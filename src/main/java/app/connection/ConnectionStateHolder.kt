/*
 * Holds the shared connected flag that RetryingAction checks before each attempt; runOrDefault
 * with true and a ConnectionCheck sets its start value.
 */
package app.connection

import app.remote.messages.SystemServices
import common.runOrDefault
import java.util.concurrent.atomic.AtomicBoolean
import tm.state.ConnectionCheck

class ConnectionStateHolder(
    val permissionChecker: PermissionManager,
    val contextRepository: SystemServices
) {

    val connected = AtomicBoolean(
        permissionChecker.runOrDefault(true, ConnectionCheck(this))
    )


}
