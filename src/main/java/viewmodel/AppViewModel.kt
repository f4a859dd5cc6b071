package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The app-wide view model the erste Koin module provides.
 */
class AppViewModel : ViewModel()
