/*
 * Wraps an AEItemAction for its screen through AEAbstractViewModel and adds a NetworkClient,
 * created new for each instance and exposed as state.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import app.binding.toggle.NetworkClient
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEItemAction

class ItemActionViewModel(
    screen: Screen,
    model: AEItemAction
) : AEAbstractViewModel(screen, model) {

    val state: NetworkClient = NetworkClient()
}
