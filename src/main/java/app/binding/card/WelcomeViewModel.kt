package app.binding.card

import androidx.lifecycle.ViewModel

/**
 * The welcome screen's view model, which the core Koin module provides.
 */
class WelcomeViewModel : ViewModel()
