/*
 * Handles clicks on an accordion product pager view. Type 0 runs the model's action through the
 * screen, and any other type toggles the view between expanded and collapsed. On a toggle it
 * pushes the new state into the adapter, rebinds every item, refreshes the toggle label, hides
 * both shadows while expanded and fades the resulting layout change in the parent.
 */
package app.countdown

import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductAccordionViewPagerView
import hr.telleza.services.ae.core.ui.android.model.AEProductAccordionViewPager

class AccordionClickListener(val view: AEProductAccordionViewPagerView, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (view.model as AEProductAccordionViewPager).action?.let { view.screen.handleAction(it) }
            else -> {
                view.expanded = !view.expanded
                (view.viewModel.getAdapter() as AccordionProductPageAdapter).accordionExpanded = view.expanded
                view.viewModel.getAdapter().notifyDataSetChanged()
                view.updateToggleLabel()
                if (view.expanded) {
                    view.firstShadow.visibility = View.GONE
                    view.secondShadow.visibility = View.GONE
                } else {
                    view.firstShadow.visibility = View.VISIBLE
                    view.secondShadow.visibility = View.VISIBLE
                }
                val parent: ViewGroup = view.getBinding().root.parent as ViewGroup
                // The transition is set up after the view changes and animates the layout
                // difference on the next frame; 100 ms keeps the fade short.
                TransitionManager.beginDelayedTransition(parent, Fade().apply {
                    duration = 100
                })
            }
        }
    }
}
