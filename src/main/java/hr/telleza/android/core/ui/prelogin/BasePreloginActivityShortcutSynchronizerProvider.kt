/*
 * Looks up a ShortcutSynchronizer in the Koin scope that AppUtils returns for the given component,
 * doing a fresh lookup on each invocation.
 */
package hr.telleza.android.core.ui.prelogin

import android.content.ComponentCallbacks
import app.action.AppUtils
import app.shortcuts.ShortcutSynchronizer

internal class BasePreloginActivityShortcutSynchronizerProvider(
    private val caller: ComponentCallbacks
) : () -> ShortcutSynchronizer {
    override fun invoke(): ShortcutSynchronizer {
        return AppUtils.getKoinScope(caller).get(ShortcutSynchronizer::class, null, null)
    }
}
