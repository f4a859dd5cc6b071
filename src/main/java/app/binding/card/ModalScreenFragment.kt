package app.binding.card

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import app.adaptive.bindings.ElementObserver
import app.binding.list.ClickListener
import app.binding2.FragmentAdaptiveScreenModalVmBinding
import app.hooks.AppHooks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal

/**
 * Modal screen fragment.
 */
class ModalScreenFragment : BaseBottomSheetFragment<AEScreenModal, ModalViewModel>() {
    /**
     * View binding instance for the screen
     */
    lateinit var binding: FragmentAdaptiveScreenModalVmBinding
    /**
     * provideViewModel returns this same instance, so the base class and the layout binding share
     * one view model.
     */
    override val viewModel: ModalViewModel by viewModel()

    // The screen model as the modal it is.
    private val modal: AEScreenModal
        get() = screen as AEScreenModal

    /**
     * Creates and provides the screen view model instance
     *
     * @return the provided screen view model instance
     */
    fun provideViewModel(): ModalViewModel {
        return viewModel
    }

    /**
     * Creates and inflates the screen root view. While doing so, initializes the ui binding
     * instance and passes the screen view model instance for the ui binding.
     *
     * @param layoutInflater the layout inflater
     * @param container the container view root
     * @return inflated root view
     */
    override fun createView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // Inflate root view
        binding = DataBindingUtil
            .inflate(
                LayoutInflater.from(context),
                R.layout.fragment_adaptive_screen_modal_vm,
                null,
                false)
        // Bind to the view model
        binding.setModel(viewModel)

        // Display the screen element
        screen.element?.let {
            setView(AppHooks.sharedInstance.createElementView(this, it, null))
        }

        // Display the close button if any
        modal.closeAction?.let { action ->
            binding.arrow.setOnClickListener(ClickListener(1, this, action))
        }

        // Handle error state
        viewModel.errorState.observe(this, ElementObserver(this, 4))
        // The root was inflated with a null parent and is not attached. The sheet container
        // becomes its parent, and onViewCreated relies on that.
        return binding.root
    }

    /**
     * Hide keyboard while pausing the screen.
     *
     */
    override fun onPause() {
        super.onPause()
        activity?.run {
            window?.currentFocus?.let { focusedView ->
                val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // Only runs when some view has focus. A flags value of 0 passes no hide flags.
                inputManager.hideSoftInputFromWindow(
                    focusedView.windowToken,
                    0
                )
            }
        }
    }

    /**
     * Performs view actions after creation and initialization. While doing so, sets the default
     * view background and configures the bottom sheet behavior state.
     *
     * @param view the created and inflated view layout
     * @param savedInstanceState the previous saved instance state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent must be a ViewGroup whose layoutParams are CoordinatorLayout.LayoutParams
        // carrying a BottomSheetBehavior, or the casts below throw.
        val parentView = binding.root.parent as ViewGroup
        // Set default background
        parentView.setBackgroundResource(R.drawable.bg_adaptive_screen_modal)

        val layoutParams = parentView.layoutParams as CoordinatorLayout.LayoutParams
        // Store reference to the attached behavior instance
        behavior = layoutParams.behavior as BottomSheetBehavior<*>
        behavior.isHideable = true
        behavior.skipCollapsed = true

        if (modal.dismissable) {
            // Adjust the content once laid out
            val footerContainer = binding.footerContainer
            // Each listener is registered on the view it adjusts, because sizes are only known
            // after a layout pass.
            footerContainer.viewTreeObserver.addOnGlobalLayoutListener(ModalLayoutListener(footerContainer, this, 0))
            val scrollView = binding.scrollView
            scrollView.viewTreeObserver.addOnGlobalLayoutListener(ModalLayoutListener(scrollView, this, 1))
        } else {
            // Expand the sheet
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        screen.element?.let {
            // The height is only set when an element exists. Dismissable sheets wrap their
            // content, while other sheets fill the parent.
            layoutParams.height = if (modal.dismissable) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            binding.content.addView(presenter?.view)
        }
    }
}
