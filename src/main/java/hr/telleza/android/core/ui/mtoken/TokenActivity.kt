/*
 * Hosts the pre-login token flow. initData takes the controller of the navigation host, inflates
 * the token graph and starts it. It passes the AuthenticationRequest from the launching intent's
 * extras as the argument named request, which the graph's start screen can read.
 */
package hr.telleza.android.core.ui.mtoken

import android.os.Bundle
import androidx.navigation.findNavController
import app.binding2.ActivityNavigationBinding
import app.fragment.args.ExtraProperty
import app.ui.LockableNavActivity
import app.viewmodel4.TimerStateViewModel
import dem2.droid.rs.erste.R
import org.koin.androidx.viewmodel.ext.android.viewModel

open class TokenActivity : LockableNavActivity<ActivityNavigationBinding, TimerStateViewModel>() {

    companion object

    private val request by ExtraProperty<AuthenticationRequest>(2)
    final override val viewModel by viewModel<TimerStateViewModel>()

    /**
     * Only wires the toolbar; navigation is set up in initData.
     */
    override fun initViews() {
        toolbar = binding.toolbar
    }

    final override fun initData() {
        navController = findNavController(R.id.navigationHostContainer)
        val navGraph = navController.navInflater.inflate(R.navigation.nav_prelogin_token)
        val bundle = Bundle().apply {
            putParcelable("request", request)
        }
        navController.setGraph(navGraph, bundle)
    }
}
