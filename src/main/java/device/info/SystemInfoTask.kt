package device.info

import android.content.pm.PackageManager
import app.remote.messages.AppComponents

/** Reads the running processes of the device (only this app's own on newer Android). */
class SystemInfoTask(val bridge: AppComponents, val kind: Int) {

    /** One entry per package of each running process; packages that cannot be found are left out. */
    fun getRunningApps(): List<RunningAppInfoItem> {
        val pm = bridge.systemServices.appContext.packageManager
        val processes = bridge.systemServices.getActivityManager().runningAppProcesses ?: return emptyList()
        return processes.flatMap { process ->
            process.pkgList.orEmpty().mapNotNull { packageName ->
                try {
                    val info = pm.getApplicationInfo(packageName, 0)
                    RunningAppInfoItem(pm.getApplicationLabel(info).toString(), packageName, process.processName, info.sourceDir)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
        }
    }
}
