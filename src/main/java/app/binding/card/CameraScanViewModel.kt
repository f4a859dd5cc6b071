package app.binding.card

import app.adaptive.ScreenViewModel
import app.binding.toggle.SingleLiveEvent
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEScreenBarcodeScanner

/**
 * loadState carries Unit, so only the emission itself signals. errorState carries the failing
 * action and resultState carries the scanned text.
 */
class CameraScanViewModel(screen: AEScreenBarcodeScanner) : ScreenViewModel(screen) {
    /**
     * Barcode scanner action state live data
     */
    val loadState = SingleLiveEvent<Unit>()

    /**
     * Barcode scanner action state live data
     */
    val errorState = SingleLiveEvent<ActionAbstract>()

    /**
     * Barcode scan result state live data
     */
    val resultState = SingleLiveEvent<String>()

    // Clicks on the title, the description and the torch check box of the scanner layout.
    @JvmField
    val scanEvent = SingleLiveEvent<Boolean>()
    @JvmField
    val retryEvent = SingleLiveEvent<Boolean>()
    @JvmField
    val checkedEvent = SingleLiveEvent<Boolean>()
}
