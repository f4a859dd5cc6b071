/*
 * Binds a ViewPager2 to the view model's product adapter and keeps the shown page in step with the
 * selected value. bind configures the pager once: with a model action it shows the select button
 * and blocks user swiping, without one it hides the button and lets neighbouring pages peek
 * through a slide-fade transformer, then scrolls to the start page. Values from setEvents are
 * mapped to a page index and scrolled to, or parked in pendingPageIndex until layout. scrollToPage
 * resizes the pager to the current page and reports the move to the view model.
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ViewPagerBinding
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AEProductSwipeViewPager
import app.countdown.SlideFadeTransformer
import views.isLaidOutCompat

class AEProductSwipeViewPagerView(
    screen: Screen,
    model: AEProductSwipeViewPager
) : AEBaseProductViewPagerView<ViewPagerBinding, AEProductSwipeViewPager>(screen, model) {

    override val viewModel: AEProductSwipeViewPagerViewModel by viewModelAE()
    private val binding = inflateBinding(R.layout.element_ae_product_swipe_view_pager) as ViewPagerBinding

    // Page to scroll to once the pager has been laid out
    var pendingPageIndex: Int? = null
    private var actionHidden = false

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.setEvents.observeScreen(screen) { pair ->
            val adapter = viewModel.adapter
            // Grouped adapters are indexed by group, so this is the first group holding a page
            // with the arriving id; otherwise the item's own position, or -1 when nothing matches.
            val index = if (adapter.allHaveGroup()) {
                adapter.groups.entries.toList()
                    .indexOfFirst { entry -> entry.value.map { p -> p.id }.contains(pair.value) }
            } else {
                adapter.items.indexOfFirst { it.id == pair.value }
            }
            setSelectedValue(pair.value)
            if (viewModel.adapter.allHaveGroup()) {
                viewModel.adapter.selectPage(pair.value)
            }
            if (index != -1) {
                // The height lookup in scrollToPage needs laid-out page views, so before layout
                // the index waits for the listener registered in bind.
                if (binding.pager.isLaidOutCompat()) scrollToPage(index)
                else pendingPageIndex = index
            }
            viewModel.adapter.selectPage(pair.value)
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

    // The pages live in the view model's adapter, which its refresh fills; the pager redraws them.
    override fun refreshContent() = viewModel.adapter.notifyDataSetChanged()

    override fun bind() {
        super.bind()
        binding.apply {
            this@AEProductSwipeViewPagerView.firstShadow = firstShadow
            this@AEProductSwipeViewPagerView.secondShadow = secondShadow
            // The let block returns the non-null button, so the run branch executes only when the
            // model has no action.
            model.action?.let {
                actionHidden = false
                setSelectedValue(value)
                selectButton.visibility = View.VISIBLE
                selectButton.text = it.label
                selectButton.setOnClickListener { vo ->
                    model.action?.let { action -> screen.handleAction(action) }
                }
                selectButton
            } ?: run {
                actionHidden = true
                selectButton.visibility = View.GONE
            }
            with(pager) {
                (getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
                adapter = viewModel?.adapter
                // Fires on every layout pass but scrolls once per pending index, since the field
                // is cleared right after.
                viewTreeObserver.addOnGlobalLayoutListener {
                    this@AEProductSwipeViewPagerView.pendingPageIndex?.let { it1 ->
                        this@AEProductSwipeViewPagerView.scrollToPage(it1)
                        this@AEProductSwipeViewPagerView.pendingPageIndex = null
                    }
                }
                // ViewPager2 keeps one page on each side of the current one built.
                offscreenPageLimit = 1

                // With an action, pages change only through code; without one, clipToPadding off
                // lets neighbours show in the padding, spaced by marginNormal.
                if (!actionHidden) {
                    isUserInputEnabled = false
                    clipToPadding = true
                } else {
                    val pageMarginPx = this@AEProductSwipeViewPagerView.getViewResources().getDimension(R.dimen.marginNormal)
                    setPageTransformer(SlideFadeTransformer(pageMarginPx, 0))
                    clipToPadding = false
                }

                // No start scroll happens when the binding has no model or adapter set.
                binding.mModel?.adapter?.let {
                    // In grouped mode the adapter resolves the selected value itself. Otherwise
                    // the start index is the matching page's position, or 0 when no value is
                    // selected or no page matches it.
                    val startIndex = if (it.allHaveGroup()) {
                        it.selectPage(model.value)
                        it.selectedIndex
                    } else {
                        model.value?.let { selected ->
                            model.pages.indexOfFirst { page -> page.id == selected }.takeIf { i -> i != -1 }
                        } ?: 0
                    }
                    scrollToPage(startIndex)
                }
            }
        }
    }

    fun scrollToPage(index: Int) {
        binding.pager.apply {
            // Jumps without animation; the new page's view exists only after the next layout, so
            // measuring it is posted to the view's queue.
            setCurrentItem(index, false)
            // Resize the pager to the height of the current page
            val runnable = Runnable {
                val pager = binding.pager
                (pager.getChildAt(0) as? RecyclerView)?.layoutManager
                    ?.findViewByPosition(pager.currentItem)?.height?.let {
                        if (pager.height != it) {
                            val params = pager.layoutParams
                            params.height = it
                            pager.layoutParams = params
                        }
                    }
            }
            post(runnable)
            // Shadows are only updated when the select button is shown.
            if (model.action != null) {
                updateShadows(index)
            }
        }
        // An offset of 0 at a new position makes the view model select that page, so programmatic
        // scrolls update the selection too.
        viewModel.onPageScrolled.invoke(index, 0f)
    }

    override fun getBinding(): ViewDataBinding {
        return binding
    }
}
