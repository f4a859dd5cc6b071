/*
 * Base activity for screens driven by a NavController, using the activity_navigation layout.
 * setupViews runs initData, then initViews, and wires the action bar to the controller only if a
 * subclass has assigned toolbar. Up and back presses go through navigateUp with
 * appBarConfiguration.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseDataBindingActivity
import hr.telleza.android.core.ui.extensions.hideKeyboard

/**
 * @see androidx.navigation.ui.NavigationUI.setupActionBarWithNavController
 */
abstract class BaseNavActivity<B : ViewDataBinding, VM : ViewModel> : BaseDataBindingActivity<B>() {

    abstract val viewModel: VM

    final override val layoutId = R.layout.activity_navigation

    lateinit var toolbar: Toolbar
    lateinit var navController: NavController

    val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder()
        .setFallbackOnNavigateUpListener {
            // Runs when navigateUp cannot move up; returning true marks the press as handled.
            onBackPressed()
            true
        }
        .build()

    abstract fun initData()

    abstract fun initViews()

    override fun setupViews(savedInstanceState: Bundle?) {
        initData()
        initViews()
        // Subclasses without a toolbar skip navigation setup; any subclass that sets toolbar must
        // also set navController, or setupNavigation throws.
        if (this::toolbar.isInitialized)
            setupNavigation()
    }

    open fun setupNavigation() {
        setSupportActionBar(toolbar)
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Re-applies the back icon after every destination change.
        navController.addOnDestinationChangedListener(DestinationChangedListener(this))
    }

    final override fun consumeBackPress(): Boolean {
        hideKeyboard()
        // The result tells the caller whether the press was consumed.
        return navController.navigateUp(appBarConfiguration)
    }
}
