/*
 * Resolves the BuilderHolder from the callback's Koin scope when invoked, returning it typed as
 * Any.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import ui.widget.BuilderHolder
import app.action.AppUtils

class InjectBuilderHolder(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(BuilderHolder::class, null, null)
}
