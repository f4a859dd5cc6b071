package app.binding.card

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding2.ScreenModalBinding
import app.bottomsheet.BottomSheetCallbackAdapter
import app.hooks.AppHooks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp

/**
 * A pull-up modal screen. The header stays pinned above the body, and the screen's element sits
 * in a footer pinned to the bottom of the sheet. Pulling the sheet fully up runs the primary
 * action, hiding it runs the secondary one (BottomSheetCallbackAdapter mode 2).
 */
class ModalPullUpFragment : BaseBottomSheetFragment<AEScreenModalPullUp, ModalPullUpViewModel>() {

    lateinit var binding: ScreenModalBinding

    override val viewModel: ModalPullUpViewModel by viewModel()

    // The footer, added to the sheet itself so that it stays at the bottom while the sheet slides.
    lateinit var footerView: View

    // The header and footer elements; the body is the screen's presenter.
    private val parts = ArrayList<ElementViewModel>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_modal_pull_up_vm, null, false)
        binding.setViewModel(viewModel)
        val pullUp = screen as AEScreenModalPullUp
        addPart(pullUp.header, binding.firstPanel)
        pullUp.body?.let {
            val view = AppHooks.sharedInstance.createElementView(this, it, binding.secondPanel)
            setView(view)
            binding.secondPanel.addView(view.view)
        }
        footerView = FrameLayout(requireContext())
        pullUp.element?.let { addPart(it, footerView as ViewGroup) }
        return binding.root
    }

    private fun addPart(element: AdaptiveElement, parent: ViewGroup) {
        val part = AppHooks.sharedInstance.createElementView(this, element, parent)
        parts.add(part)
        parent.addView(part.view)
    }

    override fun initViews() {
        parts.forEach { it.bind() }
    }

    override fun getPresenters(): List<ElementViewModel> = super.getPresenters() + parts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sheet = binding.root.parent as FrameLayout
        behavior = BottomSheetBehavior.from(sheet)
        behavior.isHideable = true
        behavior.addBottomSheetCallback(BottomSheetCallbackAdapter(this, 2))
        if (screen.element != null) {
            sheet.addView(footerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            // The body gets the footer's height as bottom padding, so nothing stays behind it.
            footerView.viewTreeObserver.addOnGlobalLayoutListener(FooterPaddingListener(footerView, this, binding.secondPanel))
        }
        // Collapsed, the sheet shows the pinned header and the footer.
        binding.firstPanel.post { behavior.peekHeight = binding.firstPanel.height + extraHeight }
    }

    /**
     * The sheet was pulled down out of sight: the footer, which slides on its own, goes with it.
     */
    fun onHidden() {
        footerView.visibility = View.GONE
    }
}
