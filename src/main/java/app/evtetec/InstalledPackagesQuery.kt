/*
 * Asks the cache's app context package manager for installed packages using the cache's flag
 * value, and falls back to an empty list when that call yields null.
 */
package app.evtetec

import android.content.pm.PackageInfo
import apps.AppsCache

internal class InstalledPackagesQuery(private val cache: AppsCache) : () -> List<PackageInfo> {
    override fun invoke(): List<PackageInfo> {
        return with(cache) {
            contextRepository.appContext
                .packageManager
                .getInstalledPackages(
                    packageInfoFlags.value.toInt(),
                )
        } ?: emptyList()
    }
}
