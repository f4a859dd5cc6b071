package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import app.action.AppUtils
import app.widget.WidgetHelper

class InjectAppWidget(private val callback: ComponentCallbacks): Function0<Any?> {
    /**
     * Fetches the home-screen widget's helper from the callback's Koin scope, with no qualifier or parameters.
     */
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(WidgetHelper::class, null, null)
}
