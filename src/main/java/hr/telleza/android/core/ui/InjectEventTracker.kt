/*
 * Resolves the EventTracker from the callback's Koin scope on each invoke, returning it untyped as
 * Any.
 */
package hr.telleza.android.core.ui

import app.analytics.EventTracker
import android.content.ComponentCallbacks
import app.action.AppUtils

class InjectEventTracker(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(EventTracker::class, null, null)
}
