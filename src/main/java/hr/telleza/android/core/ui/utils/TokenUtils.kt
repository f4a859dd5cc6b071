package hr.telleza.android.core.ui.utils

import android.app.Activity
import app.remote.AppApi
import hr.telleza.android.core.ui.CoreUiApplication

object TokenUtils {

    suspend fun destroyToken(app: CoreUiApplication, activity: Activity, tokenId: Int) {
        // The session is cleared before the token dialog is shown.
        app.clearSession()
        app.showTokenDialog(activity, tokenId)
    }

    suspend fun getSession(app: CoreUiApplication) {
        val appApi = app.getClient(AppApi::class, "")
        // A session is started and immediately stopped on the same client, and nothing is
        // returned.
        app.getSessionManager().startSession(appApi, "")
        app.getSessionManager().stopSession(appApi, "")
    }
}
