package app.remote.messages

import android.content.Context

/** Gives the fraud SDK's parts the application context they read the system through. */
interface ContextRepository {
    val appContext: Context
}
