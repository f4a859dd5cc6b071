package hr.telleza.android.core.ui.adaptive.screens

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateTab

/**
 * Puts an action's image in its menu icon for every state; an action that is no tab has no
 * image of its own for the selected state, so this one stands for it too.
 */
class ItemIconCallback(
	private val icon: StateListDrawable,
	private val action: ActionAbstract,
	private val selectedStates: IntArray
) : (Drawable?) -> Unit {
	override fun invoke(drawable: Drawable?) {
		drawable ?: return
		if (action !is ActionNavigateTab) {
			icon.addState(selectedStates, drawable)
		}
		icon.addState(StateSet.WILD_CARD, drawable)
	}
}
