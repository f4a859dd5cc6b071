/*
 * Wraps the given Context and hands out platform services from it. The activity, connectivity and
 * telephony managers and private shared preferences are looked up afresh on each call. At
 * construction it also fixes displayContext. On Android R and later, that is a context bound to
 * the default display when the DisplayManager returns one. Below R, or when no display or context
 * is obtained, it is the given context itself.
 */
package app.remote.messages

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Display
import coroutines.CoroutineContexts

/**
 * Service level device capabilities accessor.
 */
class SystemServices(context: Context) : ContextRepository {
    /** Context given at construction.  */
    override val appContext: Context = context

    val memoryBuffer = CoroutineContexts(11)

    /** Context for the default display (id 0) where available, else the given context.  */
    val displayContext: Context

    init {
        var ctx = context
        // Below R this block is skipped and ctx stays the context passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val mgr = context.getSystemService(DisplayManager::class.java)
            val disp = mgr?.getDisplay(Display.DEFAULT_DISPLAY)
            if (disp != null) {
                val createdContext: Context? = context.createDisplayContext(disp)
                // The display context itself gives the metrics of display 0.
                if (createdContext != null) {
                    ctx = createdContext
                }
            }
        }

        displayContext = ctx
    }

    fun getActivityManager(): ActivityManager {
        // The non-null cast throws if getSystemService returns null.
        return appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    fun getSharedPreferences(preferencesFileKey: String): SharedPreferences {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        return appContext.getSharedPreferences(preferencesFileKey, Context.MODE_PRIVATE)
    }

    fun getConnectivityManager(): ConnectivityManager {
        return appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun getTelephonyManager(): TelephonyManager {
        return appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

}
