/*
 * Binds a swipeable card pager element, taking its cards from the view model's card adapter and
 * restoring the saved page. A model without a swipe action gives a freely swipeable pager with a
 * slide-fade transformer and unclipped padding. A model with an action shows the action button,
 * header and footer, and turns off user swiping. The pendingScroll flag set early in bind decides
 * which of these two pager setups runs later.
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import app.ui.clicks.ViewClickListener
import app.binding2.AECardSwipeViewPagerBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AECardSwipeViewPager
import app.adaptive.bindings.GlobalLayoutAction
import app.countdown.SlideFadeTransformer
import hr.telleza.android.ae.core.extensions.viewModelAE

open class AECardSwipeViewPagerView(
	screen: Screen,
	model: AECardSwipeViewPager,
) : AEBaseCardSwipeViewPagerView<AECardSwipeViewPagerBinding>(screen, model) {

	override val viewModel by viewModelAE<AECardSwipeViewPagerViewModel>()

	private val binding =
		inflateBinding(R.layout.element_ae_card_swipe_view_pager) as AECardSwipeViewPagerBinding

	override fun bind() {
		super.bind()
		// The pager is assigned before any of the pager setup below, which all goes through this
		// field.
		pager = binding.pager

		val content = model as AECardSwipeViewPager

		val action = content.swipeAction
		val actionView = binding.actionView

		if (action == null) {
			// The pendingScroll value chosen in these two branches is read again further down to
			// pick between the transformer setup and disabled input.
			pendingScroll = true
			actionView.visibility = View.INVISIBLE
		} else {
			pendingScroll = false
			value
				.also { findListSelector(action)?.title = it }

			actionView.visibility = View.VISIBLE
			actionView.text = action.label
			actionView.setOnClickListener(ViewClickListener(this, 4))

			// The spacing depends only on the first page. If it has no tertiary action, or there
			// are no pages so getOrNull returns null, marginTiny is used; otherwise marginXLarge.
			val pageVerticalPadding =
				when (content.pages.getOrNull(0)?.tertiaryAction) {
					null -> getViewResources().getDimensionPixelSize(R.dimen.marginTiny)
					else -> getViewResources().getDimensionPixelSize(R.dimen.marginXLarge)
				}

			binding.headerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
				topMargin = pageVerticalPadding
			}
			binding.headerView.visibility = View.VISIBLE

			binding.footerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
				topMargin = pageVerticalPadding
			}
			binding.footerView.visibility = View.VISIBLE
		}

		val adapter = binding.viewModel?.cardAdapter
		pager.adapter = adapter

		pager.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(pager, this, 4))

		if (pendingScroll) {
			val margin = getViewResources().getDimension(R.dimen.marginNormal)
			pager.setPageTransformer(SlideFadeTransformer(margin, 0))
			pager.setClipToPadding(false)
		} else {
			pager.isUserInputEnabled = false
			pager.setClipToPadding(true)
		}

		// restore the selected page
		adapter?.let {
			// A grouped adapter resolves the index itself from content.value. Otherwise the index
			// is that of the first page whose id equals content.value. The 0 fallback applies only
			// when content.value is null.
			val index = when {
				it.isGrouped() -> {
					it.selectValue(content.value)
					it.selectedIndex
				}
				else -> content.value?.let { i -> content.pages.indexOfFirst { c -> c.id == i } }
					?: 0
			}

			// All pages are kept offscreen. An empty adapter yields 0, which is raised to 1
			// because ViewPager2 rejects limits below 1 other than its default constant.
			pager.offscreenPageLimit = it.itemCount.coerceAtLeast(1)

			// Passing false jumps to the restored page without a smooth-scroll animation.
			pager.setCurrentItem(index, false)
		}

	}


	override fun getElementViewModel() = viewModel
	override fun getBinding() = binding as ViewDataBinding

}
