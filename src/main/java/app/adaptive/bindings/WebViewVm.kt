/*
 * Web view element model. submitAction sends the model's action through actionState, and nothing
 * is sent when the action is null.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import app.binding.toggle.NetworkClient
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEWebView
import ui.segment.EndReachedListener

class WebViewVm(screen: Screen, model: AEWebView) : AEAbstractViewModel(screen, model),
    EndReachedListener {

    val actionState = NetworkClient()

    override fun submitAction() {
        val action = (element as AEWebView).action
        if (action != null) {
            actionState.emit(action)
        }
    }
}
