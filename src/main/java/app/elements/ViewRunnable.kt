/*
 * Deferred view work chosen by id: 0 makes an ErsteListView re-layout its root, and any other id
 * calls requestTransform on an ErsteAEProductSwipeViewPagerView's pager. A target of the wrong
 * type throws ClassCastException.
 */
package app.elements

import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractView
import hr.telleza.android.ui.erste.adaptive.elements.ErsteAEProductSwipeViewPagerView
import hr.telleza.android.ui.erste.adaptive.elements.ErsteListView

class ViewRunnable(
    private val target: AEInteractiveAbstractView<*, *>,
    private val id: Int
) : Runnable {
    override fun run() {
        if (id == 0) {
            val list = target as ErsteListView
            list.binding.root.requestLayout()
        } else {
            val pages = target as ErsteAEProductSwipeViewPagerView
            pages.binding.pager.requestTransform()
        }
    }
}
