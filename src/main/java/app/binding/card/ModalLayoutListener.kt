package app.binding.card

import android.view.View
import android.view.ViewTreeObserver

/**
 * Sizes a dismissable modal sheet once its views are laid out. Kind 0 measures the footer into
 * the fragment's extra height; kind 1 sets the sheet's peek height to the whole content, footer
 * included, so the sheet opens showing all of it.
 */
class ModalLayoutListener(
    private val target: View,
    private val fragment: ModalScreenFragment,
    private val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, so each view is measured once.
        target.viewTreeObserver.removeOnGlobalLayoutListener(this)
        when (kind) {
            0 -> fragment.extraHeight = target.height
            else -> fragment.behavior.peekHeight = fragment.binding.root.height + fragment.extraHeight
        }
    }
}
