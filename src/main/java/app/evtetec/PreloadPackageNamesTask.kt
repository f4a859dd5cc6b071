/*
 * Walks every installed package from the cache and calls getInstallerPackage on each one,
 * discarding the results, inside a tracked call named preload().
 */
package app.evtetec

import apps.AppsCache
import tracking.CallTracker

internal class PreloadPackageNamesTask(
    private val cache: AppsCache,
) : () -> Unit {
    override fun invoke() {
        CallTracker.track(cache, "preload()") {
            val packages = cache.installedPackages
            for (packageInfo in packages) {
                cache.getInstallerPackage(packageName = packageInfo.packageName)
            }
        }
    }
}
