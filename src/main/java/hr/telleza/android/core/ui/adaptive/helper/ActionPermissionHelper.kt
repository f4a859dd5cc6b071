/*
 * Maps the ActionPermission's permission type string to an Android runtime permission. If it is
 * already granted, the allow action runs at once. Otherwise the helper requests it and sets a
 * listener on the activity that runs the allow action on a grant, or the optional fallback action
 * on a denial.
 */
package hr.telleza.android.core.ui.adaptive.helper

import android.content.pm.PackageManager
import app.adaptive.ScreenManagerActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import hr.telleza.services.ae.core.ui.android.model.ActionPermission

object ActionPermissionHelper {
    fun checkPermission(activity: ScreenManagerActivity, action: ActionPermission) {
        // Unknown permission types return without requesting anything or running either action.
        val permission = when (action.permissionType) {
            "permissionType/camera" -> android.Manifest.permission.CAMERA
            "permissionType/readContacts" -> android.Manifest.permission.READ_CONTACTS
            "permissionType/location" -> android.Manifest.permission.ACCESS_FINE_LOCATION
            else -> return
        }

        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 1456)
            activity.onRequestPermissionsResultListener = { requestCode: Int, _: Array<out String>, grantResults: IntArray ->
                if (requestCode == 1456 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    activity.handleAction(action.allowAction)
                } else {
                    action.fallbackAction?.let { activity.handleAction(it) }
                }
            }
        } else {
            activity.handleAction(action.allowAction)
        }
    }
}
