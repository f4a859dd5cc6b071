/*
 * After the first global layout, adds the target's measured height plus the footer view's margins
 * to the owner's extraHeight and as extra bottom padding on its second panel.
 */
package app.binding.card

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Footer padding listener.
 */
class FooterPaddingListener(
    private val target: View,
    private val owner: ModalPullUpFragment,
    private val container: ViewGroup
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first limits this to one pass, so later layouts do not add the footer
        // height again.
        target.viewTreeObserver.removeOnGlobalLayoutListener(this)
        (owner.footerView.layoutParams as FrameLayout.LayoutParams).also { layoutParams ->
            // Adjust padding to include footer view height
            val bottomPadding = target.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            // For a 120 px target with 8 px top and bottom margins, 136 is added.
            owner.extraHeight += bottomPadding
            owner.binding.secondPanel.setPaddingRelative(
                container.paddingStart,
                container.paddingTop,
                container.paddingEnd,
                container.paddingBottom + bottomPadding
            )
            // Trigger height refresh
            owner.footerView.layoutParams = layoutParams
        }
    }
}
