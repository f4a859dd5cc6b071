package hr.telleza.android.core.ui.adaptive.screens

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Puts a tab's own image in its menu icon for the selected state.
 */
class TabIconCallback(
	private val icon: StateListDrawable,
	private val selectedStates: IntArray
) : (Drawable?) -> Unit {
	override fun invoke(drawable: Drawable?) {
		drawable?.let { icon.addState(selectedStates, it) }
	}
}
