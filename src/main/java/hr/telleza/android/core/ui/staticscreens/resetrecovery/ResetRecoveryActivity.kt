/*
 * Hosts the reset-recovery screens. It reads the ActionResetRecovery passed in its extras and
 * builds ResetRecoveryViewModel with it. It then loads the reset-recovery navigation graph into
 * the navigation host, whose screens share that view model.
 */
package hr.telleza.android.core.ui.staticscreens.resetrecovery

import androidx.navigation.Navigation
import app.ui.LockableNavActivity
import app.binding2.ActivityNavigationBinding
import app.fragment.args.ExtraProperty
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.ActionResetRecovery
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResetRecoveryActivity : LockableNavActivity<ActivityNavigationBinding, ResetRecoveryViewModel>() {

    /**
     * Created lazily with data as its parameter, so the extra must already be readable when the
     * view model is first requested.
     */
    private val resetRecoveryViewModel by viewModel<ResetRecoveryViewModel> {
        parametersOf(data)
    }
    val data: ActionResetRecovery by ExtraProperty<ActionResetRecovery>(0)

    override val viewModel: ResetRecoveryViewModel get() = resetRecoveryViewModel

    // Made in onCreate with the action, before the screens of the graph share it (they pass no parameters).
    override val viewModelProvider get() = viewModel

    override fun initViews() {
        setSupportActionBar((binding as ActivityNavigationBinding).toolbar)
    }

    override fun initData() {
        // navController must be assigned before setGraph; the null means the graph gets no start
        // arguments.
        navController = Navigation.findNavController(this, R.id.navigationHostContainer)
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.nav_settings_reset_recovery), null
        )
    }

    companion object
}
