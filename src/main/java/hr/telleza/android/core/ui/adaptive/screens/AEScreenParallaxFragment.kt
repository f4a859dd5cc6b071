package hr.telleza.android.core.ui.adaptive.screens

import adapter.CoreConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import app.binding.card.ParallaxViewModel
import app.binding2.AppBarScreenBinding
import app.hooks.AppHooks
import com.google.android.material.appbar.AppBarLayout
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.AEScreenParallax

/**
 * A parallax screen: the top content pinned above, the background content in the header that
 * scrolls away under the app bar, then the screen's element and the bottom content, which scroll
 * beneath it.
 */
class AEScreenParallaxFragment : AEScreenBaseFragment<AEScreenParallax, ParallaxViewModel>() {

	lateinit var binding: AppBarScreenBinding

	override val viewModel: ParallaxViewModel by viewModel()

	// The pinned, header and bottom elements; the screen's element is the screen's presenter.
	private val parts = ArrayList<ElementViewModel>()

	override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_parallax, container, false)
		binding.setViewModel(viewModel)
		val parallax = screen as AEScreenParallax
		parallax.topContent?.let { addPart(it, binding.pinnedFrame) }
		parallax.backgroundContent?.let { addPart(it, binding.header) }
		val content = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
		parallax.element?.let {
			val view = AppHooks.sharedInstance.createElementView(this, it, content)
			setView(view)
			content.addView(view.view)
		}
		parallax.bottomContent?.let { addPart(it, content) }
		val scrollView = NestedScrollView(requireContext()).apply { addView(content) }
		val layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
		binding.coordinator.addView(scrollView, layoutParams)
		return binding.root
	}

	private fun addPart(element: AdaptiveElement, parent: ViewGroup) {
		val part = AppHooks.sharedInstance.createElementView(this, element, parent)
		parts.add(part)
		parent.addView(part.view)
	}

	// The other parts are bound after the screen's element, which the base binds.
	// A list as the screen's element puts its search view into the app bar.
	override fun initViews() {
		parts.forEach { it.bind() }
		(presenter as? CoreConstants)?.createSearchView(binding.appBar)?.let { binding.headerFrame.addView(it) }
	}

	override fun getPresenters(): List<ElementViewModel> = super.getPresenters() + parts
}
