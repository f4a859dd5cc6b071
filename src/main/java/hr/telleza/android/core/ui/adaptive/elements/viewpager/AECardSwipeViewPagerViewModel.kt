/*
 * Drives a card pager from an AECardSwipeViewPager model, keeping the selected page's id as the
 * element's value. refresh groups the pages by disclaimer into the card adapter and reselects from
 * model.value. selectPage sets the value, fires the page's primary action, publishes its key/value
 * pairs, then tells the adapter (grouped) or emits pageIndexEvent (flat).
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.ui.android.model.AECardSwipeViewPager
import app.interactive.InteractiveElement
import app.countdown.CardPageAdapter

class AECardSwipeViewPagerViewModel(
    screen: Screen,
    private val model: AECardSwipeViewPager
) : InteractiveElement(screen, model) {

    override fun isValid() = true

    /**
     * The groups are rebuilt before any selection because the grouped branch of selectPage reads
     * pagesByGroup.
     */
    override fun refresh() {
        onLoad()
        // groupBy keeps keys in first-appearance order, so group n holds the nth distinct
        // disclaimer found in model.pages; mapValues leaves the lists unchanged.
        model.pages.groupBy { it.disclaimer }.mapValues { it.value }.let {
            cardAdapter.pagesByGroup = it
        }
        // With a value set, the matching group or page index is selected and the method returns; a
        // value matching nothing gives -1, which selectPage ignores, and page 0 is not selected
        // either.
        model.value?.let { selValue ->
            if (cardAdapter.isGrouped()) {
                cardAdapter.pagesByGroup.values.indexOfFirst {
                    it.any { p -> p.id == selValue }
                }.let { page ->
                    selectPage(page)
                    return
                }
            } else {
                model.pages.indexOfFirst {
                    selValue == it.id
                }.let { page ->
                    selectPage(page)
                    return
                }
            }
        }
        // Reached only when model.value is null.
        selectPage(0)
    }

    override fun sendState(force: Boolean, keyValues: Array<String>?) {
        if (isVisible()) {
            screen.getAnalytics().getMain().publish(model.key, value, keyValues)
        }
    }

    val cardAdapter = CardPageAdapter(screen)

    /**
     * Example: a value matching the third page gives 2, a null value gives 0, and a value matching
     * no page gives -1.
     */
    var initialIndex: Int = model.value?.let { selValue ->
        model.pages.indexOfFirst {
            selValue == it.id
        }
    } ?: 0

    override fun collectData(data: KeyValueList): KeyValueList {
        // getOrNull yields null for an initialIndex of -1, in which case no pairs are added.
        val page = model.pages.firstOrNull { it.id == value } ?: model.pages.getOrNull(initialIndex)
        if (page?.keyValuePairs != null) {
            data.addAll(page.keyValuePairs!!)
        }
        super.collectData(data)
        return data
    }

    fun selectPage(selectedIndex: Int) {
        if (selectedIndex == -1) return
        if (cardAdapter.isGrouped()) {
            // Within the chosen group the page matching the current value wins, so reselecting a
            // group keeps its card; otherwise the group's first page is taken.
            val page = cardAdapter.pagesByGroup.values.asSequence().toList().getOrElse(selectedIndex) { listOf() }
                .firstOrNull { it.id == value }
                ?: cardAdapter.pagesByGroup.values.asSequence().toList().getOrElse(selectedIndex) { listOf() }
                    .first()
            setValue(page.id)
            page.primaryAction?.let {
                screen.handleAction(it)
            }
            page.keyValuePairs?.forEach { kv ->
                page.keyValuePairs?.let {
                    screen.getAnalytics().getMain().publish(kv.key, kv.value, null)
                }
            }
            cardAdapter.selectValue(page.id)
        } else {
            model.pages.getOrNull(selectedIndex)?.let { page ->
                setValue(page.id)
                page.primaryAction?.let {
                    screen.handleAction(it)
                }
                page.keyValuePairs?.forEach { kv ->
                    page.keyValuePairs?.let {
                        screen.getAnalytics().getMain().publish(kv.key, kv.value, null)
                    }
                }
            }
            // Only flat mode emits the index; grouped mode hands the id to the adapter instead.
            pageIndexEvent.emit(selectedIndex)
        }
    }

    val pageIndexEvent = SingleLiveEvent<Int>()
    val swipeEnabled = SingleLiveEvent<Boolean>()

    var scrollOffset = 0f
    var scrollState = 0

    /**
     * Publishes a fixed offset of 0.5 for every callback outside a user drag.
     */
    val onPageScrolled: (Int, Float) -> Unit = { position, _ ->
        if (scrollState != SCROLL_STATE_DRAGGING) {
            screen.getAnalytics().getMain().publish("line_chart_offset_change", "0.5", null)
        }
    }
    val onPageScrollStateChanged: (Int) -> Unit = {
        scrollState = it
        when (it) {
            // Swiping is re-enabled at rest and disabled while the pager settles.
            SCROLL_STATE_IDLE -> swipeEnabled.emit(true)
            SCROLL_STATE_SETTLING -> {
                swipeEnabled.emit(false)
                screen.getAnalytics().getMain().publish("line_chart_settle", "true", null)
            }
            else -> Unit
        }
    }
}
