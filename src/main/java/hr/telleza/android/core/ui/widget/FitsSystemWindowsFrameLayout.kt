package hr.telleza.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * A frame layout that hands the window insets to each of its children, not only to the first that
 * consumes them, so that every screen stacked in it can fit the system windows.
 */
class FitsSystemWindowsFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        for (i in 0 until childCount) {
            getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
        }
        return insets
    }
}
