package hr.telleza.android.ui.erste.prelogin.selfenrollment

import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation

import app.ui.BaseNavActivity

import dem2.droid.rs.erste.R

import enrolment.EnrolmentViewModel

import hr.telleza.android.evneren.FatIntent
import hr.telleza.android.ui.erste.prelogin.ErsteActivationActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionError
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.binding2.ActivityNavigationBinding

/**
 * Enrolment host activity: it builds its navigation graph in code and opens the activation screen
 * itself instead of passing that one action to the base handler.
 */
class EnrolmentActivity: BaseNavActivity<ActivityNavigationBinding, EnrolmentViewModel>() {
    override val viewModel: EnrolmentViewModel by viewModel()

    override fun initViews() {
        toolbar = (binding as ActivityNavigationBinding).toolbar
    }

    override fun initData() {
        // The graph must be set on this controller before any fragment navigates, so screens in
        // this activity resolve against nav_erste_enrolment.
        navController = Navigation.findNavController(this, R.id.navigationHostContainer)
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_erste_enrolment)
        navController.graph = navGraph
    }


    override fun handleAction(action: ActionAbstract) {
        // Only a static navigation to exactly "prelogin/activation" and an error are handled here.
        // Every other action falls through to the base handler.
        if (action is ActionNavigateStatic && action.tag.contentEquals("prelogin/activation"))
            startActivity(FatIntent(this, ErsteActivationActivity::class.java))
        // The bank's error for the number goes to the enrolment screen, which shows it at the field.
        else if (action is ActionError) viewModel.error.emit(action.errorInfo.errors?.firstOrNull()?.value ?: action.errorInfo.errorCode)
        else super.handleAction(action)
    }
}
