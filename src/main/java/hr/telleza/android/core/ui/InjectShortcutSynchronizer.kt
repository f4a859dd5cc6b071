/*
 * Resolves the ShortcutSynchronizer from the callback's Koin scope each time invoke runs, without
 * qualifier or parameters.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import app.action.AppUtils
import app.shortcuts.ShortcutSynchronizer

class InjectShortcutSynchronizer(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(ShortcutSynchronizer::class, null, null)
}
