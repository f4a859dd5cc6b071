/*
 * Shows a swipeable pager of product pages and keeps it in step with its view model. bind() sets
 * the adapter, the layout listener and the page transformer, then jumps to the initial page. Page
 * ids that arrive later on setEvents either scroll the pager at once or, before layout, are stored
 * in pendingPageIndex. Every jump goes through scrollToPage, which moves without animation, shows
 * the shadow views and reports offset 0f to the view model. The initial id is looked up in
 * model.pages, while event ids are looked up in pagerState.viewPages.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import android.view.View
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdaptiveElementBinding
import app.adaptive.bindings.GlobalLayoutAction
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.erste.android.model.ErsteAEProductSwipeViewPager
import elements.ElementViewModel
import app.elements.ViewRunnable
import app.countdown.SlideFadeTransformer
import hr.telleza.android.ae.core.extensions.viewModelAE
import views.isLaidOutCompat

class ErsteAEProductSwipeViewPagerView(
    screen: Screen,
    model: ErsteAEProductSwipeViewPager,
) : AEInteractiveValueAbstractView<ErsteAEProductSwipeViewPager, ProductSwipeViewPagerElement>(screen, model) {

    // page selected while the pager was not yet laid out
    var pendingPageIndex: Int? = null

    override val viewModel by viewModelAE<ProductSwipeViewPagerElement>()
    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_erste_product_swipe_view_pager) as AdaptiveElementBinding

    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * Both callers pass an index already found in a page list, or 0, so it is never -1.
     */
    fun scrollToPage(index: Int) {
        with(binding) {
            // Passing false jumps straight to the page with no smooth-scroll animation.
            pager.setCurrentItem(index, false)

            pager.post(ViewRunnable(this@ErsteAEProductSwipeViewPagerView, 1))

            positionShadows(
                firstShadowView = firstShadowView,
                secondShadowView = secondShadowView,
                margin = 8
            )
        }
        // Tells the view model directly that index is reached with offset 0f, the offset of a page
        // that sits fully in place.
        viewModel.onPageScrolled.invoke(index, 0f)
    }

    override fun bind() {
        super.bind()
        // ViewPager2 holds its pages in a RecyclerView at child 0, and disabling its nested
        // scrolling keeps its swipes from being passed to enclosing scrolling parents.
        with(binding) {
            (pager.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
            pager.adapter = mElementViewModel?.pagerState

            val listener = GlobalLayoutAction(pager, this@ErsteAEProductSwipeViewPagerView, 8)
            pager.viewTreeObserver.addOnGlobalLayoutListener(listener)

            // Keeps one page on each side attached, so neighbours already exist when the
            // transformer slides and fades them.
            pager.offscreenPageLimit = 1
            val pageMargin = getViewResources().getDimension(R.dimen.marginTiny)

            val transform = SlideFadeTransformer(pageMargin, 1)
            pager.setPageTransformer(transform)
            pager.clipToPadding = false

            val boundViewModel = mElementViewModel
            // The initial jump is skipped while the bound view model or its pager state is null.
            // For example, value "b" with page ids a, b, c gives index 1.
            if (boundViewModel != null && boundViewModel.pagerState != null) {
                // Falls back to page 0 when initialPageId is null or matches no page.
                val initialItemIndex =
                    model.value?.let { initialItemId ->
                        model.pages.indexOfFirst { it.id == initialItemId }.takeIf { it >= 0 }
                    } ?: 0

                scrollToPage(initialItemIndex)
            }

            viewModel.setEvents.observeScreen(screen) { keyValuePair ->
                val index = viewModel.pagerState.viewPages.indexOfFirst { `viewPage` -> `viewPage`.id == keyValuePair.value }
                // An unknown id moves no page, but it still updates selectedPageId and the tab
                // selection below.
                if (index != -1) {
                    // Scrolling before layout is deferred by storing the index instead.
                    if (pager.isLaidOutCompat()) {
                        scrollToPage(index)
                    } else {
                        pendingPageIndex = index
                    }
                }

                // keep a reference to the currently selected page
                viewModel.pagerState.selectedPageId = keyValuePair.value

                // update tab selection
                val cache = viewModel.pagerState.cache
                // Finds the cache group that holds the selected id. If no group does, selectedKey
                // is null, indexOf returns -1, and selectTab receives -1.
                val selectedKey = cache.entries.firstOrNull { it.value.any { item -> item.id == keyValuePair.value } }?.key
                viewModel.pagerState.selectTab(cache.keys.indexOf(selectedKey))

            }
        }
    }

    /**
     * Both views must have ConstraintLayout.LayoutParams, because updateLayoutParams casts to that
     * type and throws otherwise.
     */
    private fun positionShadows(
        firstShadowView: View,
        secondShadowView: View,
        @Px margin: Int,
    ) {
        firstShadowView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = margin
        }

        firstShadowView.visibility = View.VISIBLE

        secondShadowView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = margin
        }
        secondShadowView.visibility = View.VISIBLE
    }

}
