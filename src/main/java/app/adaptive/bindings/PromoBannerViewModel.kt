/*
 * Binds an AEPromoBanner to its screen and holds one GradientDrawable per instance, created empty
 * at construction.
 */
package app.adaptive.bindings

import android.graphics.drawable.GradientDrawable
import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEPromoBanner

class PromoBannerViewModel(
    screen: Screen,
    model: AEPromoBanner
) : AEAbstractViewModel(screen, model) {

    val gradient = GradientDrawable()

}
