/*
 * Collects an identification number for self-enrolment and, when next is clicked, sends it as the
 * send-activation-code action. The view model is shared with the hosting activity, whose
 * handleAction emits error text into the same error stream this fragment shows on the input field.
 */
package hr.telleza.android.ui.erste.prelogin.selfenrollment

import android.os.Bundle

import androidx.core.widget.addTextChangedListener

import app.ui.binding.FragmentEnrolmentIdBinding

import dem2.droid.rs.erste.R

import enrolment.EnrolmentViewModel

import hr.telleza.android.core.ui.adaptive.actions.StartAction
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class enrolmentIDFragment :BaseNavigationFragment<FragmentEnrolmentIdBinding, EnrolmentViewModel>(){

    /**
     * Activity-scoped, so this is the same instance EnrolmentActivity uses.
     */
    override val viewModel:EnrolmentViewModel by sharedViewModel()

    override val layoutId:  Int =  R.layout.fragment_enrolment_id
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.nextClick.observe(viewLifecycleOwner) {
            // The cast throws unless the host is EnrolmentActivity, whose appInstance is needed to
            // start the action.
            val activity = activity as EnrolmentActivity
            val text = viewModel.identificationNumber.get()
            val list = listOf(KeyValuePair("selfEnrollment/identificationNumber", text))
            StartAction.startPublicOrProtected(
                activity.appInstance,
                activity,
                "selfEnrollment/sendActivationCode", list
            )
        }
        viewModel.error.observe(viewLifecycleOwner) { binding.keyInput.error = it }
        // Any edit clears the shown error.
        binding.keyInput.addTextChangedListener {
            binding.keyInput.error = null
        }
    }

}
