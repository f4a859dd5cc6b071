/*
 * Builds the flag mask for package queries: signing certificates or older signatures, chosen by a
 * platform check, plus activities, receivers, services and permissions.
 */
package app.evtetec

import android.content.pm.PackageManager
import adapters.BindingAdapters

internal object PackageInfoFlags : () -> Int {
    override fun invoke(): Int {
        var flags = 0
        // The two signature flags are alternatives, so each result carries exactly one of them.
        if (BindingAdapters.isImmutableFlagSupported()) {
            flags = flags or PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            flags = flags or PackageManager.GET_SIGNATURES
        }
        flags = flags or (
            PackageManager.GET_ACTIVITIES or
                PackageManager.GET_RECEIVERS or
                PackageManager.GET_SERVICES or
                PackageManager.GET_PERMISSIONS
            )
        return flags
    }
}
