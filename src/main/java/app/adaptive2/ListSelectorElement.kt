/*
 * List selector input element that checks its value against the selector action's paginated
 * elements. While visible, it adds the selected key-value pairs to both published state and
 * collected data.
 */
package app.adaptive2

import actions.resolveAction
import app.adaptive.Screen
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEInputListSelector

class ListSelectorElement(screen: Screen, model: AEInputListSelector) : AbstractInputElement(screen, model) {
	
	var selectedItems: List<KeyValuePair>? = null
	
	override fun isValid(): Boolean {
		// A null value is invalid without resolving the action. A non-dialog action, or missing
		// pagination or elements, also yields false.
		val value = value ?: return false
		val action = resolveAction((element as AEInputListSelector).selectorAction, null)
		// valid only when the value is one of the selector's listed elements
		val found = if (action is ActionListSelectorDialogEx) {
			action.pagination?.elements?.any { it.key == value }
		} else false
		return found == true
	}
	
	override fun sendState(isPrivate: Boolean, mask: Array<String>?) {
		super.sendState(isPrivate, mask)
		// Each selected pair is published under its own key with the same mask, after the base
		// state has been sent.
		if (isVisible) selectedItems?.forEach { screen.getAnalytics().getMain().publish(it.key, it.value, mask) }
	}
	
	override fun collectData(data: KeyValueList) = data.also {
		super.collectData(it)
		if (isVisible) data += selectedItems ?: emptyList()
	}
	
}
