/*
 * Hosts the change-PIN navigation flow. It reads an ActionInitiateChangePin from the launching
 * intent and passes it to ChangePinViewModel through Koin parameters. It then inflates the
 * change-PIN nav graph into the host container, with the old-PIN title as the start argument.
 */
package hr.telleza.android.core.ui.changepin

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.binding2.ActivityNavigationBinding
import dem2.droid.rs.erste.R
import app.fragment.args.ExtraProperty
import hr.telleza.services.ae.core.ui.android.model.ActionInitiateChangePin
import app.ui.LockableNavActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChangePinActivity : LockableNavActivity<ActivityNavigationBinding, ChangePinViewModel>() {

    companion object

    private val data: ActionInitiateChangePin by ExtraProperty<ActionInitiateChangePin>(ExtraProperty.MODE_ACTIVITY_READ)
    /**
     * The view model is built from data, so the extra must be readable by the time viewModel is
     * first touched.
     */
    override val viewModel: ChangePinViewModel by viewModel { parametersOf(data) }

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // navigateUp returns false at the start destination, so the activity closes only
                // when no step is left to pop.
                if (!navController.navigateUp())
                    finish()
            }
        })
    }

    override fun initViews() {
        toolbar = binding.toolbar
    }

    override fun initData() {
        navController = findNavController(R.id.navigationHostContainer)
        navController.setGraph(navController.navInflater.inflate(R.navigation.nav_settings_change_pin), bundleOf("title" to viewModel.action.titleOld))
    }

}
