package app.viewmodel4

import android.app.Application
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.core.ui.prelogin.viewmodel.TokenViewModel

abstract class BaseTokenViewModel(application: Application) : TokenViewModel(application) {
    /**
     * One-shot events: a required PinData plus an optional second one.
     */
    val primaryStore = SingleLiveEvent<hr.telleza.services.ae.core.android.util.Result<Pair<PinData, PinData?>>>()
    /**
     * Carries at most one PinData.
     */
    val secondaryStore = SingleLiveEvent<hr.telleza.services.ae.core.android.util.Result<PinData?>>()
}
