/*
 * Drives the SMS confirmation step of activation: while resumed, it starts Google's SMS Retriever
 * and listens for its broadcast through a MultiReceiver, and it reacts to events from the
 * activity-shared NewActivationViewModel. initView resets the view model's code input and
 * validation state and records, from the navigation arguments, whether a recovery code is already
 * active. That flag later picks the next destination when codeValid turns true. The receiver is
 * registered in onResume and unregistered in onPause, so the two must stay paired.
 */
package hr.telleza.android.ui.erste.prelogin.activation

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui2.ActivationSmsArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.ui.binding.ActivationBinding
import dem2.droid.rs.erste.R
import directions.ActivationSmsDirections
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.prelogin.activation.ActivationActivity
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.telleza.android.core.ui.utils.DialogUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.binding.tabs.MultiReceiver
import app.ui3.hideKeyboard

/**
 * Fragment which handles the SMS confirmation input for the activation process.
 */
open class ErsteNewActivationSMSFragment : BaseNavigationFragment<ActivationBinding, NewActivationViewModel>() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of the same
     * activity see the same instance and its state.
     */
    final override val viewModel: NewActivationViewModel by sharedViewModel()
    final override val layoutId: Int
        get() = R.layout.fragment_activation_sms
    final override val screenId: String
        get() = "activation/confirmation"

    private val navArgs by navArgs<ActivationSmsArgs>()

    // Receives the retrieved SMS from the Google's SDK
    private val smsReceiver = MultiReceiver(this, 6)

    final override fun onPause() {
        super.onPause()

        // This pairs with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay symmetric.
        activity?.unregisterReceiver(smsReceiver)
    }

    final override fun onResume() {
        super.onResume()

        // Google's SMS Retriever SDK
        SmsRetriever.getClient(requireContext()).startSmsRetriever()

        val intentFilter = IntentFilter()
            .apply {
                addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            }

        // Only broadcasts from senders holding SmsRetriever.SEND_PERMISSION are delivered; the
        // receiver is exported so that Google Play services, running in another process, can reach
        // it.
        ContextCompat.registerReceiver(
            requireContext(),
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )

        // Focus the code input once it is laid out
        binding.codeInput.post {
            binding.codeInput.requestFocus()
        }
    }

    final override fun initView(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner

        // Records whether a recovery code is already active; when it is, the codeValid handler
        // skips the PIN-and-recovery screen.
        viewModel.initialized = navArgs.activeRecoveryCode
        // Clears any earlier validation result and code text, since the shared view model may
        // still hold them from a previous visit to this step.
        viewModel.validationEvents.setValue(null)

        viewModel.activationCodeInput.set("")

        binding.footerView.visibility = View.GONE
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner

        // User pressed the "Not your number" link - show the info dialog with an option to find a branch.
        viewModel.loadingEvent.observe(viewLifecycleOwner) {
            DialogUtils.showAlertDialogByResId(
                requireActivity(),
                R.string.registration__title_not_your_phone_number,
                R.string.registration__lbl_not_your_phone_number_msg,
                R.string.common__btn_ok,
                R.string.common__lbl_find_branch,
                null,
                {
                    startActivity(Intent(requireContext(), LBSActivity::class.java))
                }
            )
        }

        // User pressed the contact bank label - open the contacts screen
        viewModel.resendEvent.observe(viewLifecycleOwner) {
            (activity as ActivationActivity).startPublicScreen("common/contacts")
        }

        // Show the SMS timer text
        viewModel.tokenEvent.observe(viewLifecycleOwner) {
            binding.footerView.text = it
        }

        viewModel.codeValid.observe(viewLifecycleOwner) {
            if (it) {
                hideKeyboard()

                val hasRecoveryCodeOption = resources.getBoolean(R.bool.has_recovery_code_option)
                // Example: with has_recovery_code_option true and initialized false, the flow goes
                // to PIN and recovery creation; if the option is false or initialized is true, the
                // generated next-step action is used instead.
                val navDirections = if (hasRecoveryCodeOption && !viewModel.initialized) {
                    ActionOnlyNavDirections(R.id.navigate_to_fragmentPinAndRecovery)
                } else {
                    ActivationSmsDirections.toNextStep()
                }

                findNavController().navigate(navDirections)
            } else {
                binding.submitButton.isEnabled = false
            }
        }
    }
}
