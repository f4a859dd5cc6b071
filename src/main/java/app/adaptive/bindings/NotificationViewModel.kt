/*
 * Binds an AENotification to its screen and turns the model's color name into an id once, at
 * construction; the screen must be an AEScreenFragment, or the cast throws.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.AENotification

class NotificationViewModel(
    screen: Screen,
    model: AENotification
) : AEAbstractViewModel(screen, model) {

    val color: Int = (screen as AEScreenFragment<*, *>).findIdByName(model.color)
}
