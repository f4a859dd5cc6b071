/*
 * Holds the current page of the promo pager and the timer that advances it. The timer's block
 * moves to the next page, wrapping at the end, and emits that page through pageState for the view
 * to show. The pager's callbacks record pages the user chose, stop the timer while the user drags
 * and restart it when scrolling settles.
 */
package hr.telleza.android.core.ui.adaptive.elements.base

import app.adaptive.Screen
import androidx.viewpager2.widget.ViewPager2
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEPromoMessage
import ui.widget.AutoScrollTimer

class AEPromoMessageViewModel(
    screen: Screen,
    model: AEPromoMessage
) : AEAbstractViewModel(screen, model) {

    internal var currentPage = 0

    private val pageCount = model.messages.size

    /**
     * With 3 messages, page 2 wraps to 0, and pages 0 and 1 step to 1 and 2.
     */
    val timer = AutoScrollTimer {
        currentPage = if (currentPage == pageCount - 1) {
            0
        } else {
            currentPage + 1
        }

        pageState.emit(currentPage)
    }

    val pageState = SingleLiveEvent<Int>()

    /**
     * Records manual swipes, so the next automatic step starts from the page that is shown.
     */
    val onPageSelected: (Int) -> Unit = {
        currentPage = it
    }

    val onPageScrollStateChanged: (Int) -> Unit = {
        when (it) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                // A restart happens only after a drag; settling after an automatic page change
                // leaves the existing schedule as it is.
                if (timer.paused) {
                    timer.paused = false
                    // Message 1 schedules the next automatic page change
                    val handler = timer.handler
                    handler.sendMessageDelayed(handler.obtainMessage(1), timer.intervalMillis)
                }
            }

            ViewPager2.SCROLL_STATE_DRAGGING -> {
                // Clears every pending message on the handler, not only message 1.
                timer.handler.removeCallbacksAndMessages(null)
                timer.paused = true
            }
        }
    }
}
