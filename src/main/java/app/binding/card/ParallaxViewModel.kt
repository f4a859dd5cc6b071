package app.binding.card

import app.adaptive.ScreenViewModel
import hr.telleza.services.ae.core.ui.android.model.AEScreenParallax

/**
 * The view model of a parallax screen; the parallax layout binds its screen model.
 */
class ParallaxViewModel(screen: AEScreenParallax) : ScreenViewModel(screen)
