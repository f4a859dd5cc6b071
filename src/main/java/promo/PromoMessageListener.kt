package promo

import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Handles the actions of promo message cards: a tapped card's action, and the dismiss action of a
 * card that was taken out of the list, which is handled after the pages are reloaded.
 */
interface PromoMessageListener {
    fun onAction(action: ActionAbstract)

    fun onActionWithRefresh(action: ActionAbstract)
}
