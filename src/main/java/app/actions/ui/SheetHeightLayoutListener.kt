/*
 * Adjusts the height of an ActionListSelectorDialogFragment sheet once, after the first layout
 * pass. It compares the sheet's measured height with its CoordinatorLayout parent's height. A
 * sheet that fills the parent is expanded; for example, 2000 px in a 1800 px parent expands. A
 * menu with searchData gets the parent's full height as both its peek height and its layout
 * height.
 */
package app.actions.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hr.telleza.android.core.ui.adaptive.actions.ActionListSelectorDialogFragment

class SheetHeightLayoutListener(
    private val view: View,
    private val container: ViewGroup,
    private val menu: ActionListSelectorDialogFragment,
    private val layoutParams: CoordinatorLayout.LayoutParams
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so the requestLayout below cannot run it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val parent = container.parent as CoordinatorLayout
        val maxHeight = parent.measuredHeight
        val currentHeight = view.measuredHeight
        if (currentHeight >= maxHeight) {
            menu.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (menu.action.searchData != null) {
            menu.behavior.peekHeight = maxHeight
            // Changing the stored params object only takes effect through the requestLayout that
            // follows.
            layoutParams.height = maxHeight
            view.requestLayout()
        }
    }
}
