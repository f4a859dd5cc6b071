package app.config

import app.shortcuts.ConfigHolder
import app.shortcuts.ShortcutItem

/**
 * The launcher shortcuts of this build. The app's code names none (their labels, icons and screens
 * came with the build's configuration), so both lists are empty and the launcher keeps none.
 */
object ClientConfig : ConfigHolder {
    override val mobileBankingShortcuts = ArrayList<ShortcutItem>()
    override val mTokenShortcuts = ArrayList<ShortcutItem>()
}
