package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import app.action.AppUtils
import widget.AppWidget

class InjectAppWidget(private val callback: ComponentCallbacks): Function0<Any?> {
    /**
     * Fetches AppWidget from the callback's Koin scope, with no qualifier or parameters.
     */
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(AppWidget::class, null, null)
}
