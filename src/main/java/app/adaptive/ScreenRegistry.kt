package app.adaptive

import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Screen state kept across screens: the tags whose screens or lists reload when shown again
 * (unregisterTag consumes a tag) and the actions waiting for the screen with a tag to be shown.
 */
object ScreenRegistry {
    val screens: MutableSet<String> = HashSet()
    val screenActions: MutableMap<String, ActionAbstract> = HashMap()
}
