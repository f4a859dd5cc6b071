package app.adaptive

import hr.telleza.services.ae.core.ui.android.model.AEScreenBase

/**
 * The view model of a basic screen: the screen model and the base's channels and element data.
 */
class DefaultScreenViewModel(screen: AEScreenBase) : ScreenViewModel(screen)
