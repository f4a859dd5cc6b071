/*
 * Shows the model's pages as a swipeable pager with a page indicator, each page wrapped in a
 * SwipePageView and held by one ViewPagerAdapter. The view model drives it through two event
 * streams. pageEvents carries a page index, and that page's content is bound the first time it
 * arrives. setEvents carries a page id, which is turned into an index and applied through the
 * indicator. A selection that arrives before the pager is laid out is kept in pendingPage instead
 * of being applied.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.adaptive.bindings.GlobalLayoutAction
import app.adaptive.bindings.SwipePageView
import app.binding2.PageIndicatorBindingBase
import app.support.KoinContext
import elements.ElementViewModel
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.ui.android.model.AESwipeViewPager
import kotlin.LazyThreadSafetyMode
import ui.widget.ViewPagerAdapter

class AESwipeViewPagerView(screen: Screen, model: AESwipeViewPager) : AEInteractiveValueAbstractView<AESwipeViewPager, AESwipeViewPagerElement>(screen, model) {
    // Resolved from the screen's Koin scope, or from the root scope when the screen has none
    override val viewModel: AESwipeViewPagerElement by run {
        // The lambda is only called when the lazy value is first read, so screen and model reach
        // the Koin definition at that moment.
        val parameters = { parametersOf(screen, model) }
        if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy<AESwipeViewPagerElement>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AESwipeViewPagerElement::class, null, parameters)
            }
        } else {
            // run executes during construction, so a missing Koin application fails when the view
            // is created, not on first use of viewModel.
            val koinApp = KoinContext.app ?: error("KoinApplication has not been started")
            val scope = koinApp.koin.scopeRegistry.rootScope
            lazy<AESwipeViewPagerElement>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AESwipeViewPagerElement::class, null, parameters)
            }
        }
    }

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_swipe_view_pager) as PageIndicatorBindingBase

    private val adapter = ViewPagerAdapter()

    // Page to select once the pager has been laid out
    @JvmField
    var pendingPage: Int? = null
    /**
     * Builds a new list on each call from the adapter's current items, so it reflects pages added
     * after the provider was handed out.
     */
    private val viewModelsProvider = {
        adapter.items.asSequence()
            .map { it.viewModel }
            .toList()
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

    // The pages and their observer come before the view model's bind, which selects the first page.
    override fun observeViewModel() {
        super.observeViewModel()

        model.pages.forEach { page ->
            SwipePageView(this, screen.requireContext(), page).also {
                // Pages are added before the adapter is attached to the pager below.
                adapter.items.add(it)
                adapter.notifyDataSetChanged()
            }
        }

        binding.pager.let { pager ->
            pager.adapter = adapter
            // The indicator's dots follow the pager, and its setCurrentItem turns the pager.
            binding.indicator.setViewPager(pager)
            pager.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(pager, this, 1))
            // A limit equal to the page count keeps every page alive once created. For example,
            // three pages give a limit of 3.
            pager.offscreenPageLimit = adapter.count
        }
        // The view model reads page view models through this provider rather than holding its own
        // copy.
        viewModel.viewModelListProvider = viewModelsProvider
        viewModel.pageEvents.observeScreen(screen) { page ->
            adapter.items[page].let {
                // The flag limits each page's content to a single bind. Returning to page 0 after
                // visiting page 1 does not bind page 0 again.
                if (!it.initialized) {
                    it.content.bind()
                    it.initialized = true
                }
            }
        }
    }

    override fun bind() {
        super.bind()
        // An id with no matching page gives -1 and is ignored. With duplicate ids, the first match
        // wins: for ids a, b, b, the id b selects index 1.
        viewModel.setEvents.observeScreen(screen) { pageId ->
            model.pages.indexOfFirst { it.id == pageId.value }.takeIf { it != -1 }
                ?.let { index ->
                    if (binding.pager.isLaidOut) {
                        binding.indicator.setCurrentItem(index)
                    } else {
                        pendingPage = index
                    }
                }
        }
    }

    override fun getBinding(): ViewDataBinding = binding
}
