/*
 * Activation screen that turns demo mode off before the inherited setup runs, then takes its
 * toolbar from the navigation binding and colours the toolbar title from resources.
 */
package hr.telleza.android.ui.erste.prelogin

import android.os.Bundle
import app.binding2.ActivityNavigationBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.activation.ActivationActivity

open class ErsteActivationActivity : ActivationActivity() {
    override fun setupViews(savedInstanceState: Bundle?) {
        // This is cleared before the inherited setup, so that setup runs with demo mode off.
        appInstance.isDemoMode = false
        super.setupViews(savedInstanceState)
    }

    override fun initViews() {
        // The layout must bind to ActivityNavigationBinding, or this cast throws.
        toolbar = (binding as ActivityNavigationBinding).toolbar
        toolbar.setTitleTextColor(resources.getColor(R.color.BG))
    }
}
