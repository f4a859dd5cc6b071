/*
 * Wraps an AENotification and resolves its colour name once at construction; building it with a
 * screen that is not an AEScreenFragment throws ClassCastException.
 */
package app.elements

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.AENotification

class NotificationViewModel(screen: Screen, model: AENotification) :
    AEAbstractViewModel(screen, model) {

    val colorRes = (screen as AEScreenFragment<*, *>).findIdByName(model.color)
}
