package hr.telleza.android.core.ui.deeplink

import hr.telleza.android.core.ui.base.BaseActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract

internal class HandleCommandActionLambda(
    private val activity: BaseActivity
) : (Any?) -> Unit {
    // The deferred result hands over its payload untyped; an action is handled.
    override fun invoke(action: Any?) {
        (action as? ActionAbstract)?.let { activity.handleAction(it) }
    }
}
