/*
 * Base for a card-swipe pager element. When it observes the view model, it loads the model's pages
 * and key into the view model's cardAdapter. It then reacts to setEvents by finding the chosen
 * page id, updating the list-selector title and the element value, moving the pager and marking
 * the value as selected in the adapter. Subclasses supply pager.
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.ui.android.model.AECardSwipeViewPager
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import views.isLaidOutCompat

abstract class AEBaseCardSwipeViewPagerView<BINDING : ViewDataBinding>(
    screen: Screen,
    model: AECardSwipeViewPager
) : AEInteractiveValueAbstractView<AECardSwipeViewPager, AECardSwipeViewPagerViewModel>(screen, model) {

    override val viewModel: AECardSwipeViewPagerViewModel by viewModelAE()

    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * A subclass must assign this before any setEvents value arrives, or reading it throws.
     */
    lateinit var pager: ViewPager2

    /**
     * Holds the target index when the pager is not yet laid out; nothing in this class reads it
     * back.
     */
    var pendingPage: Int? = null
    var pendingScroll = false

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.cardAdapter.pages = model.pages
        viewModel.cardAdapter.keyName = model.key

        viewModel.pageIndexEvent.observeScreen(screen) {
            viewModel.cardAdapter.pages[it]
        }

        viewModel.setEvents.observeScreen(screen) { pair ->
            val selectIndex: Int = with(viewModel.cardAdapter) {

                var result = -1

                // Grouped case: the result is the position of the group that contains the id, not
                // of the page itself, so groups A=[p1,p2] and B=[p3] with value p3 give 1.
                if (this.isGrouped()) {
                    var iter = -1
                    loop@ for ((_, list) in this.pagesByGroup) {
                        iter++
                        for (page in list) {
                            if (page.id == pair.value) {
                                result = iter
                                break@loop
                            }
                        }
                    }
                } else {
                    // Flat case: the result is the position of the first page whose id matches.
                    var iter = -1
                    loop@ for (item in this.pages) {
                        iter++
                        if (item.id == pair.value) {
                            result = iter
                            break@loop
                        }
                    }
                }
                result
            }

            findListSelector(model.swipeAction)?.title = pair.value
            value = pair.value

            // A result of -1 means no page matched; the pager is left alone, but the adapter still
            // selects the value.
            if(selectIndex != -1) {
                if(pager.isLaidOutCompat()) pager.setCurrentItem(selectIndex, false) else pendingPage = selectIndex
            }

            viewModel.cardAdapter.selectValue(pair.value)
        }
    }

    fun findListSelector(aa: ActionAbstract?): ActionListSelectorDialogEx? {
        return when(aa){
            is ActionWithSideActions -> findListSelector(aa.mainAction)
            is ActionListSelectorDialogEx -> aa
            else -> null
        }
    }
}
