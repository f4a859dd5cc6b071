/*
 * On invoke, returns the RbComponent from the callback's Koin scope, looked up without a
 * qualifier.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import component.RbComponent
import app.action.AppUtils

class InjectRbComponent(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(RbComponent::class, null, null)
}
