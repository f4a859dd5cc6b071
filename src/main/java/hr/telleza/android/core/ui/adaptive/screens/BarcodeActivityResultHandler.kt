package hr.telleza.android.core.ui.adaptive.screens

/**
 * Hands the code read from a picked image (null when it holds none) to the scanner screen.
 */
class BarcodeActivityResultHandler(private val fragment: AEScreenBarcodeScannerFragment) : (ByteArray?) -> Unit {
	override fun invoke(rawValue: ByteArray?) {
		fragment.onBarcodeScanned(rawValue)
	}
}
