/*
 * Reports fixed Android platform identifiers, the app's version name and its current language as
 * general information for the auth protocol handler.
 */
package hr.telleza.android.kommons.app

import info.GeneralInfoSource

class DefaultGeneralInfoProvider(private val app: KommonApplicationBase) : GeneralInfoSource {
    /**
     * This is computed on first access from the package manager's info for the app's own package.
     */
    override val version = lazy {
        val pn = app.applicationContext.packageName
        val pi = app.packageManager.getPackageInfo(pn, 0)
        pi.versionName
    }

    override val language: String?
        get() = app.getLanguage()

    override val platformCode = "android"

    override val osFamily = "android"

    override val platformName = "Android"
}
