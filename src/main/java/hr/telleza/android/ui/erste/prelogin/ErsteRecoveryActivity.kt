/*
 * Recovery screen that clears demo mode before the inherited setup, then takes its toolbar from
 * the navigation binding and colours its title from resources.
 */
package hr.telleza.android.ui.erste.prelogin

import android.os.Bundle
import app.binding2.ActivityNavigationBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.recovery.RecoveryActivity

open class ErsteRecoveryActivity : RecoveryActivity() {
    override fun setupViews(savedInstanceState: Bundle?) {
        // Set first so the inherited setup runs with demo mode off.
        appInstance.isDemoMode = false
        super.setupViews(savedInstanceState)
    }

    override fun initViews() {
        // Requires a ActivityNavigationBinding layout, or this cast throws.
        toolbar = (binding as ActivityNavigationBinding).toolbar
        toolbar.setTitleTextColor(resources.getColor(R.color.BG))
    }
}
