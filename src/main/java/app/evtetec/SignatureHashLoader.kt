package app.evtetec

import android.content.pm.PackageInfo
import apps.AppHashProvider
import java.security.MessageDigest

/**
 * Fills the provider's signature cache: for each installed package, the SHA-256 of its first
 * signing certificate in hex, kept by package name. Packages without a signature are left out.
 */
internal class SignatureHashLoader(
    private val cache: AppHashProvider,
) : () -> Unit {
    override fun invoke() {
        for (packageInfo in cache.appsCache.installedPackages) {
            // Stops early once the provider is released.
            if (cache.initialized.get()) return
            val certificate = signingCertificate(packageInfo) ?: continue
            val digest = MessageDigest.getInstance("SHA-256").digest(certificate)
            cache.signatureHashCache[packageInfo.packageName] = digest.joinToString("") { "%02x".format(it) }
        }
    }

    @Suppress("DEPRECATION")
    private fun signingCertificate(packageInfo: PackageInfo): ByteArray? =
        (packageInfo.signingInfo?.apkContentsSigners ?: packageInfo.signatures)?.firstOrNull()?.toByteArray()
}
