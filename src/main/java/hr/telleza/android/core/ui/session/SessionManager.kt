package hr.telleza.android.core.ui.session

import app.remote.AppApi
import hr.telleza.android.core.ui.CoreUiApplication

/**
 * The backend session of the logged-in user. Starting it takes the session token the app's
 * service handed its client (sent back on every call as the application's sessionToken); the
 * clients whose session calls run are held until they stop it, and clearing it on logout drops
 * the token.
 */
class SessionManager(private val app: CoreUiApplication) {

    private val openClients = mutableSetOf<AppApi>()

    fun startSession(api: AppApi, userId: String) {
        openClients += api
        api.sessionToken?.let { app.sessionToken = it }
    }

    fun stopSession(api: AppApi, userId: String) {
        openClients -= api
    }

    /**
     * A newly activated token starts without a session: whatever an earlier one left is dropped.
     */
    fun initialize() = clear()

    fun clear() {
        openClients.clear()
        app.sessionToken = null
    }
}
