/*
 * Drives the SMS-code confirmation step of recovery against a view model shared with the activity.
 * Each onResume starts the resend timer if needed, starts the SMS Retriever, registers smsReceiver
 * for retrieved-SMS broadcasts, and posts focus onto the code input. onPause unregisters the
 * receiver, so it is only registered while the screen is resumed. onViewCreated observes the view
 * model's events: dialogs, the contacts screen, footer text, and code validity, which navigates
 * onward or disables the button.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.binding2.PreloginBinding
import dem2.droid.rs.erste.R
import directions.RecoveryNavigation
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import hr.telleza.android.core.ui.utils.DialogUtils
import app.ui3.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.binding.tabs.MultiReceiver
import android.content.Intent

class RecoverySMSFragment : BaseNavigationFragment<PreloginBinding, RecoveryViewModel>() {

    override val layoutId get() = R.layout.fragment_recovery_sms
    override val viewModel: RecoveryViewModel by sharedViewModel()
    /**
     * Created once per fragment instance and reused on every resume.
     */
    val smsReceiver: MultiReceiver = MultiReceiver(this, 3)

    override val screenId: String? = "activation/confirmation"

    override fun initView(savedInstanceState: Bundle?) {
        // Lets binding expressions observe LiveData using the view's lifecycle.
        binding.setLifecycleOwner(viewLifecycleOwner)

        with(viewModel) {
            // Clears the last validation event, which LiveData would otherwise replay to the new
            // observer.
            validationEvents.value = null
        }
    }

    override fun onResume() {
        super.onResume()

        with(viewModel) {
            // Skips when the timer already finished or a resend already began, so resuming does
            // not restart the countdown.
            if (!timerFinished.get() && !resendStarted) {
                startResendTimer()
            }
        }

        // Register for SMS Retriever here...
        SmsRetriever.getClient(requireContext()).run {
            // Called on every resume, so each return to the screen starts a new retrieval.
            startSmsRetriever()
        }
        val filter = IntentFilter()
        filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Exported because the broadcast comes from Play services; SEND_PERMISSION limits senders
        // to holders of that permission.
        ContextCompat.registerReceiver(
            requireContext(),
            smsReceiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )

        // Posted so focus and keyboard run after the view is attached; 1 selects the SMS-input
        // branch.
        binding.usernameInput.post(RecoveryRunnable(this, 1))
    }

    override fun onPause() {
        super.onPause()
        // Undoes the onResume registration; if the activity is null, nothing is unregistered.
        activity?.unregisterReceiver(smsReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLifecycleOwner(viewLifecycleOwner)

        with(viewModel) {
            // Every emission shows this dialog; its second button opens LBSActivity.
            loadingEvent.observe(viewLifecycleOwner) {
                with(requireActivity()) {
                    DialogUtils.showAlertDialogByResId(
                        this,
                        R.string.registration__title_not_your_phone_number,
                        R.string.registration__lbl_not_your_phone_number_msg,
                        R.string.common__btn_ok,
                        R.string.common__lbl_find_branch,
                        null, {
                            startActivity(Intent(requireContext(), LBSActivity::class.java))
                        })
                }
            }

            resendEvent.observe(viewLifecycleOwner) {
                // Assumes the host is a RecoveryActivity; any other host throws here.
                with((activity as RecoveryActivity)) {
                    startPublicScreen("common/contacts")
                }
            }

            tokenEvent.observe(viewLifecycleOwner) {
                with(binding.footerText) {
                    text = it
                }
            }

            codeValid.observe(viewLifecycleOwner) {
                if (it) {
                    this@RecoverySMSFragment.hideKeyboard()
                    navController.navigate(RecoveryNavigation.nextAction())
                } else {
                    // Nothing in this file re-enables the button afterwards.
                    with(binding.loginButton) {
                        isEnabled = false
                    }
                }
            }
        }
    }
}
