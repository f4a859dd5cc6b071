package tm.detect

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import device.info.DeviceInfoCollector

/** This app's own package info, with its signing certificates. */
class PackageInfoProvider(val collector: DeviceInfoCollector): () -> PackageInfo {
    override fun invoke(): PackageInfo {
        val context = collector.config().appContext
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
        return context.packageManager.getPackageInfo(context.packageName, flags)
    }
}
