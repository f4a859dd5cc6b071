package appaccess

import android.app.Activity
import hr.telleza.android.core.ui.CoreUiApplication

/**
 * Gives an activity the application it runs in, as the app's CoreUiApplication.
 */
object AppAccess {
    fun getApplication(activity: Activity): CoreUiApplication = activity.application as CoreUiApplication
}
