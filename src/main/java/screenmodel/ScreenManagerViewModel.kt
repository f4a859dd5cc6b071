package screenmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of the adaptive screen manager activity, kept for the activity's lifetime.
 */
class ScreenManagerViewModel : ViewModel()
