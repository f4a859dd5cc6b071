/*
 * A bottom bar built on BaseTransientBottomBar, with binding.root as its view and
 * binding.snackbarContent as its content.
 */
package ui.widget

import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import app.binding2.SnackbarBaseBinding
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar

class AccessibleViewHolder(parent: ViewGroup, internal val binding: SnackbarBaseBinding) :
    BaseTransientBottomBar<AccessibleViewHolder>(parent, binding.root, binding.snackbarContent) {

    private val accessibilityManager =
        ContextCompat.getSystemService(context, AccessibilityManager::class.java)

    var expanded: Boolean = false

    init {
        // Clearing the bar's background and padding leaves only the bound layout's own look.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
