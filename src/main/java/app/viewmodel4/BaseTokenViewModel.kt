package app.viewmodel4

import android.app.Application
import app.binding.toggle.SingleLiveEvent
import pin.Pin
import hr.telleza.android.core.ui.prelogin.viewmodel.TokenViewModel

abstract class BaseTokenViewModel(application: Application) : TokenViewModel(application) {
    /**
     * One-shot events: a required Pin plus an optional second one.
     */
    @JvmField val primaryStore = SingleLiveEvent<Result<Pair<Pin, Pin?>>>()
    /**
     * Carries at most one Pin.
     */
    @JvmField val secondaryStore = SingleLiveEvent<Result<Pin?>>()
}
