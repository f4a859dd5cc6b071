/*
 * Shows the identification-code entry screen of activation and reacts to navigation events from
 * the activation view model. An EmptyErrorHandler event opens a progress dialog. A Success event
 * closes it, hides the keyboard and moves on to SMS activation. Any other event only closes it. An
 * info menu item opens a help dialog whose contact button sends a public navigation action to the
 * host activity.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.app.Dialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.binding2.PreloginFormBinding
import dem2.droid.rs.erste.R
import app.binding.card.ProgressDialogFactory
import handlers.ActionHandler
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.telleza.android.core.ui.utils.DialogUtils.showAlertDialogByResId
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import app.navigation.FocusChangeListener
import app.navigation.NavigateToSmsActivation
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.errors.EmptyErrorHandler
import app.errors.Success
import app.ui3.hideKeyboard

/** A simple [Fragment] subclass. */
open class NewActivationIdentificationCodeFragment :
    BaseNavigationFragment<PreloginFormBinding, NewActivationViewModel>() {
    override val layoutId = R.layout.fragment_new_activation_identification_code

    /**
     * Koin scopes this to the activity, so every fragment of the same activity that asks for it
     * gets this one instance.
     */
    override val viewModel: NewActivationViewModel by sharedViewModel()

    /**
     * Set only when an EmptyErrorHandler event arrives and null until then, so each dismiss uses a
     * safe call.
     */
    private var progressDialog: Dialog? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_info, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The host activity must implement ActionHandler, because the contact button casts it. Neither
     * branch consumes the click itself: both return the base class result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.info -> {
            showAlertDialogByResId(
                requireActivity(),
                R.string.prelogin__lbl_how_to_get_registration_codes,
                R.string.prelogin__lbl_how_to_get_registration_codes_msg,
                R.string.common__btn_contact_us,
                R.string.common__btn_close,
                {
                    (activity as ActionHandler).handleAction(
                        ActionNavigatePublic().apply {
                            fragment = "common/contacts"
                            addToHistory = false
                        }
                    )
                })
            super.onOptionsItemSelected(item)
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted to the view's queue so focus is requested after the view is attached and laid
        // out, not during resume itself.
        binding.inputField.post { binding.inputField.requestFocus() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and is
        // not added twice after returning to this screen.
        viewModel.navigateEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is EmptyErrorHandler -> {
                    progressDialog = ProgressDialogFactory.createProgressDialog(requireContext())
                    progressDialog?.show()
                }

                is Success -> {
                    progressDialog?.dismiss()
                    hideKeyboard()
                    // The method result is cast to Init2PhaseActivationResult, so a Success
                    // carrying another result type throws ClassCastException. Its finished flag is
                    // passed on to the SMS step.
                    findNavController().navigate(
                        NavigateToSmsActivation(
                            (it.methodResult as Init2PhaseActivationResult).finished
                        )
                    )
                }

                else -> {
                    progressDialog?.dismiss()
                }
            }
        })
        binding.inputField.onFocusChangeListener =
            FocusChangeListener(this, FocusChangeListener.KIND_ACTIVATION_IDENTIFICATION_CODE)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Needed for onCreateOptionsMenu to be called and for the info item to appear.
        setHasOptionsMenu(true)
        // Removes the icon that would otherwise be drawn next to an input error, leaving only the
        // error text.
        binding.inputLayout.errorIconDrawable = null
    }
}
