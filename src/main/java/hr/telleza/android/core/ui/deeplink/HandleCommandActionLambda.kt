package hr.telleza.android.core.ui.deeplink

import hr.telleza.android.core.ui.base.BaseActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract

internal class HandleCommandActionLambda(
    private val activity: BaseActivity
) : (ActionAbstract?) -> Unit {
    override fun invoke(action: ActionAbstract?) {
        action?.let { activity.handleAction(it) }
    }
}
