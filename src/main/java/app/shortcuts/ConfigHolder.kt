package app.shortcuts

/**
 * The launcher shortcuts of the app's build configuration: one list for a device with mobile
 * banking, one for a device with the mToken service alone.
 */
interface ConfigHolder {
    val mobileBankingShortcuts: ArrayList<ShortcutItem>
    val mTokenShortcuts: ArrayList<ShortcutItem>
}
