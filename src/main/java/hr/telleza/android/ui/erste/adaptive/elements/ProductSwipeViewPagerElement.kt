package hr.telleza.android.ui.erste.adaptive.elements

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import app.elements.ProductPagesAdapter
import app.interactive.InteractiveElement
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.erste.android.model.ErsteAEProductSwipeViewPager

class ProductSwipeViewPagerElement(
    screen: Screen,
    model: ErsteAEProductSwipeViewPager
) : InteractiveElement(screen, model) {

    /**
     * Always reports itself valid, whatever the model holds.
     */
    override fun isValid() = true
    val pagerState = ProductPagesAdapter(screen)

    override fun refresh() {
        onLoad()
        val viewElement = element as ErsteAEProductSwipeViewPager
        pagerState.viewPages = viewElement.pages

        pagerState.key = viewElement.key
        val currentValue = viewElement.value
        // no stored value starts on the first page, an unknown one selects nothing
        val indexOfValue = currentValue?.let {
            viewElement.pages.indexOfFirst { pg -> currentValue == pg.id }
        } ?: INITIAL_VALUE

        selectPage(indexOfValue)
    }

    fun selectPage(index: Int) {
        // An out-of-range index, such as -1 for an unknown stored value, sets no value and sends
        // no events.
        val vp = index.let { (element as ErsteAEProductSwipeViewPager).pages.getOrNull(it) }
        if (vp != null) {
            setValue(vp.id)
            // Each pair of the chosen page is sent as its own event, with no extra values.
            vp.pairs?.forEach {
                vp.pairs?.run {
                    screen.getAnalytics().getMain().publish(it.key, it.value, null)
                }
            }
        }
    }

    val scrollTracker = SingleLiveEvent<Any>()
    /**
     * The page index starts at the first page, so params come from page 0 before any scroll;
     * lastPageIndex holds the pager's last scroll state, idle at first.
     */
    var currentPageIndex = INITIAL_VALUE
    var lastPageIndex = INITIAL_VALUE
    var scrollOffset = 0f

    // pager callbacks handed to the view
    @JvmField val onPageScrollStateChanged: (Int) -> Unit = { state ->
        lastPageIndex = state
    }

    @JvmField val onPageScrolled: (Int, Float) -> Unit = { position, positionOffset ->
        currentPageIndex = position
        scrollOffset = positionOffset
        scrollTracker.value = positionOffset
    }

    override fun sendState(selected: Boolean, values: Array<String>?) {
        if (isVisible()) {
            screen.getAnalytics().getMain().publish((element as ErsteAEProductSwipeViewPager).key, value, values)
        }
    }

    override fun collectData(currentParams: KeyValueList): KeyValueList {
        (element as ErsteAEProductSwipeViewPager).pages.getOrNull(currentPageIndex)?.pairs?.let {
            currentParams.addAll(it)
        }
        super.collectData(currentParams)
        return currentParams
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
