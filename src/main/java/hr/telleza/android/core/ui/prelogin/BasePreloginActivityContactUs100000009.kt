/*
 * Builds a public navigation action tagged common/contacts, with enabled set to false, and passes
 * it to the prelogin activity's handleAction on each invocation.
 */
package hr.telleza.android.core.ui.prelogin

import hr.telleza.services.ae.core.android.model.ActionNavigatePublic

internal class BasePreloginActivityContactUs100000009(private val preloginActivity: BasePreloginActivity) : () -> Unit {
    override fun invoke() {
        ActionNavigatePublic().apply {
            tag = "common/contacts"
            enabled = false
        }.also {
            preloginActivity.handleAction(it)
        }
    }
}
