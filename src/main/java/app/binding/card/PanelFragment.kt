package app.binding.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding2.ScreenBinding
import app.hooks.AppHooks
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.AEScreenPanel

/**
 * A panel screen: the top content in the header, the screen's element in the container (in a
 * scroll view unless it hosts a group that scrolls by itself) and the bottom content in the footer.
 */
class PanelFragment : AEScreenBaseFragment<AEScreenPanel, PanelViewModel>() {

    lateinit var binding: ScreenBinding

    override val viewModel: PanelViewModel by viewModel()

    // The header and footer elements; the content element is the screen's presenter.
    private val parts = ArrayList<ElementViewModel>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_panel, container, false)
        binding.setDataModel(viewModel)
        val panel = screen as AEScreenPanel
        panel.topContent?.let { addPart(it, binding.thirdFrame) }
        panel.element?.let {
            val content = AppHooks.sharedInstance.createElementView(this, it, binding.firstFrame)
            setView(content)
            binding.firstFrame.addView(wrapWithScrollView(content))
        }
        panel.bottomContent?.let { addPart(it, binding.secondFrame) }
        return binding.root
    }

    private fun addPart(element: AdaptiveElement, frame: FrameLayout) {
        val part = AppHooks.sharedInstance.createElementView(this, element, frame)
        parts.add(part)
        frame.addView(part.view)
    }

    // The header and footer are bound after the content, which the base binds.
    override fun initViews() {
        parts.forEach { it.bind() }
    }

    override fun getPresenters(): List<ElementViewModel> = super.getPresenters() + parts
}
