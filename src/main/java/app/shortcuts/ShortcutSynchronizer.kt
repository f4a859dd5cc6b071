/*
 * Keeps the launcher's dynamic shortcuts matched to the enabled service. refresh picks the
 * mobile-banking list when that flag is set, or else the mToken list when the "hasMTokenService"
 * preference is true, and otherwise leaves the shortcuts untouched. updateDynamicShortcuts
 * compares the ids of the current and the wanted shortcuts as sets, and replaces them all only
 * when the sets differ.
 */
package app.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.getSystemService
import app.ui.util.BiometricsPreferences

class ShortcutSynchronizer(
    context: Context,
    private val shortcuts: ConfigHolder,
    private val preferences: BiometricsPreferences
) {

    /**
     * Null when the service is unavailable; every use goes through ?., so the calls then do
     * nothing.
     */
    private val shortcutManager = context.getSystemService<ShortcutManager>()

    fun refresh() {
        // dynamic shortcuts are available only since Android 7.1 (25)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        if (preferences.hasMobileBanking) {
            updateDynamicShortcuts(shortcuts.mobileBankingShortcuts)
        } else if (preferences.sharedPreferences.getBoolean("hasMTokenService", false)) {
            updateDynamicShortcuts(shortcuts.mTokenShortcuts)
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun updateDynamicShortcuts(shortcuts: ArrayList<ShortcutItem>) {
        // check if there are shortcut changes
        val oldIds = shortcutManager?.dynamicShortcuts.getShortcutIds()
        val newIds = copyList(shortcuts).getShortcutIds()
        // The sets ignore order and duplicates, so [a, b] against [b, a] returns early, as does
        // any change that keeps the same ids.
        if (oldIds.toSet() == newIds.toSet()) return

        // Everything is removed before adding, so afterwards exactly the new list is published.
        shortcutManager?.removeAllDynamicShortcuts()
        shortcutManager?.addDynamicShortcuts(copyList(shortcuts))
    }

    companion object {
        private fun List<ShortcutInfo>?.getShortcutIds() = orEmpty().map { it.id }
        /**
         * Converts each item with toShortcutInfo into a list presized to the input length.
         */
        fun copyList(list: ArrayList<ShortcutItem>): ArrayList<ShortcutInfo> = list
            .mapTo(ArrayList(list.size)) { it.toShortcutInfo() }
    }

}
