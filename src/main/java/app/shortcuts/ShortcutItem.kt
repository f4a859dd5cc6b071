package app.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build

/**
 * One launcher shortcut: its id, its label, its icon and the intent it opens.
 */
class ShortcutItem(
    private val context: Context,
    val id: String,
    private val shortLabel: CharSequence,
    private val iconRes: Int,
    private val intent: Intent,
) {

    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun toShortcutInfo(): ShortcutInfo = ShortcutInfo.Builder(context, id)
        .setShortLabel(shortLabel)
        .setIcon(Icon.createWithResource(context, iconRes))
        .setIntent(intent)
        .build()
}
