package pdf

import androidx.lifecycle.ViewModel

// The view model of the PDF viewer screen, bound into its layout; the screen calls no members on it.
class BiometricViewModel : ViewModel()
