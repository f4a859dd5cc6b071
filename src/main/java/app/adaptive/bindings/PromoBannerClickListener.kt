/*
 * Handles taps on a promo banner. A clickKind of 0 runs the banner's primary action on its screen.
 * Any other value empties the banner's frame layout, sets its minimum height to zero and then runs
 * the secondary action. A null action skips only the handleAction call, so the layout is cleared
 * even then.
 */
package app.adaptive.bindings

import android.view.View
import hr.telleza.android.core.ui.adaptive.elements.AEPromoBannerView
import hr.telleza.services.ae.core.ui.android.model.AEPromoBanner

class PromoBannerClickListener(
    private val view: AEPromoBannerView,
    private val clickKind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(clickKind) {
            0 -> {
                val primaryAction = (view.model as AEPromoBanner).action
                primaryAction?.let { view.screen.handleAction(it) }
            }
            else -> {
                view.binding.frameLayout.removeAllViews()
                view.binding.frameLayout.minimumHeight = 0
                val secondaryAction = (view.model as AEPromoBanner).secondaryAction
                secondaryAction?.let {
                    view.screen.handleAction(it)
                }
            }
        }
    }
}
