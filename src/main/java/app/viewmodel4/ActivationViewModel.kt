/*
 * Token view model for activation, adding nothing to BaseTokenViewModel.
 */
package app.viewmodel4

import android.app.Application

class ActivationViewModel(application: Application) : BaseTokenViewModel(application)
