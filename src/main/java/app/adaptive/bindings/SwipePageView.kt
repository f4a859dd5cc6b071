/*
 * Hosts one swipe-pager page. At construction it fills its parent, builds the page content through
 * the app's element factory and makes that view its only child.
 */
package app.adaptive.bindings

import android.content.Context
import android.widget.FrameLayout
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import app.hooks.AppHooks
import hr.telleza.android.core.ui.adaptive.elements.AESwipeViewPagerView
import hr.telleza.services.ae.core.ui.android.model.ViewPage

class SwipePageView(view: AESwipeViewPagerView, context: Context, viewPage: ViewPage) : FrameLayout(context) {

    var initialized: Boolean = false

    lateinit var content: AEAbstractView<*, *>

    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        if (!this::content.isInitialized) {
            // The app's element factory builds the page content on the host view's screen, with
            // this frame as the parent.
            content = AppHooks.sharedInstance.createElementView(view.screen, viewPage.content, this)
            removeAllViews()
            addView(content.view)
        }
    }

    /**
     * Cast on every read, so content whose view model is not an AEAbstractViewModel throws here
     * rather than at construction.
     */
    val viewModel: AEAbstractViewModel
        get() = content.viewModel as AEAbstractViewModel
}
