package app.binding.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding2.FrameContainerBinding2
import app.hooks.AppHooks
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.AEScreenPanel

/**
 * A panel screen: the top content in the header, the screen's element in the container, scrolling
 * unless it hosts a group that scrolls by itself, and the bottom content in the footer.
 */
class PanelFragment : AEScreenBaseFragment<AEScreenPanel, PanelViewModel>() {

    lateinit var binding: FrameContainerBinding2

    override val viewModel: PanelViewModel by viewModel()

    // The top and bottom elements; the screen's element is the screen's presenter.
    private val parts = ArrayList<ElementViewModel>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_panel, container, false)
        binding.setDataModel(viewModel)
        val panel = screen as AEScreenPanel
        // The binding's first frame is the container, the second the footer, the third the header.
        panel.topContent?.let { addPart(it, binding.thirdFrame) }
        panel.element?.let {
            val view = AppHooks.sharedInstance.createElementView(this, it, binding.firstFrame)
            setView(view)
            binding.firstFrame.addView(wrapWithScrollView(view))
        }
        panel.bottomContent?.let { addPart(it, binding.secondFrame) }
        return binding.root
    }

    private fun addPart(element: AdaptiveElement, parent: ViewGroup) {
        val part = AppHooks.sharedInstance.createElementView(this, element, parent)
        parts.add(part)
        parent.addView(part.view)
    }

    // The other parts are bound after the screen's element, which the base binds.
    override fun initViews() {
        parts.forEach { it.bind() }
    }

    override fun getPresenters(): List<ElementViewModel> = super.getPresenters() + parts
}
