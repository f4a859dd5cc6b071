package hr.telleza.android.core.ui.adaptive.screens

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding.card.CameraScanViewModel
import app.binding2.BarcodeScannerBinding
import app.hooks.AppHooks
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.camera.BarcodeAnalyser
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEScreenBarcodeScanner
import logging.Logger

/**
 * A barcode scanner screen: the camera preview under the overlay frame, with the screen's content
 * in the header. A code read by the camera, or from an image picked from the gallery, is sent with
 * the post-scan action under barcodeDataKey, with barcodeScannedKey set to "true".
 */
class AEScreenBarcodeScannerFragment : AEScreenBaseFragment<AEScreenBarcodeScanner, CameraScanViewModel>() {

	lateinit var binding: BarcodeScannerBinding

	override val viewModel: CameraScanViewModel by viewModel()

	lateinit var barcodeAnalyser: BarcodeAnalyser

	// Set by CameraBindingTask once the camera permission is granted.
	var cameraProvider: ProcessCameraProvider? = null

	var camera: Camera? = null

	// Set by the first code read, so that one scan runs the post-scan action once.
	private var scanned = false

	// BarcodeScannerCallback takes any result and casts it by its type.
	@Suppress("UNCHECKED_CAST")
	private val permissionLauncher = registerForActivityResult(
		ActivityResultContracts.RequestPermission(), BarcodeScannerCallback(this, 0) as ActivityResultCallback<Boolean>)

	@Suppress("UNCHECKED_CAST")
	private val galleryLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(), BarcodeScannerCallback(this, 1) as ActivityResultCallback<ActivityResult>)

	override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_barcode_scanner, container, false)
		binding.setViewModel(viewModel)
		barcodeAnalyser = BarcodeAnalyser(requireContext(), binding.overlayView)
		val scanner = screen as AEScreenBarcodeScanner
		binding.enableCameraMsg.text = scanner.permissionLabel
		scanner.content?.let {
			val view = AppHooks.sharedInstance.createElementView(this, it, binding.container)
			setView(view)
			binding.container.addView(view.view)
		}
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.scanEvent.observe(viewLifecycleOwner) { continueScan() }
		viewModel.retryEvent.observe(viewLifecycleOwner) { permissionLauncher.launch(Manifest.permission.CAMERA) }
		viewModel.checkedEvent.observe(viewLifecycleOwner) { camera?.cameraControl?.enableTorch(it) }
		// The permission result is handled by BarcodeScannerCallback type 0.
		permissionLauncher.launch(Manifest.permission.CAMERA)
	}

	fun bindCameraUseCases() {
		val provider = cameraProvider ?: return
		val preview = Preview.Builder().build()
		val analysis = ImageAnalysis.Builder()
			.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
			.build()
		analysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext())) { imageProxy ->
			barcodeAnalyser.analyzeBarcode(imageProxy) { onBarcodeScanned(it) }
		}
		provider.unbindAll()
		try {
			camera = provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
			preview.setSurfaceProvider(binding.previewView.surfaceProvider)
		} catch (exc: Exception) {
			Logger.d(exc, "Use case binding failed")
		}
	}

	/**
	 * Sends the code with the post-scan action. A picked image without a code leaves the scanner
	 * running.
	 */
	fun onBarcodeScanned(rawValue: ByteArray?) {
		if (rawValue == null) {
			continueScan()
			return
		}
		if (scanned) return
		scanned = true
		cameraProvider?.unbindAll()
		val text = rawValue.toString(Charsets.UTF_8)
		viewModel.resultState.value = text
		val scanner = screen as AEScreenBarcodeScanner
		val keys = setOf(scanner.barcodeDataKey, scanner.barcodeScannedKey)
		val action = scanner.postScanAction
		action.parameters = action.parameters.orEmpty().filter { it.key !in keys } +
			KeyValuePair(scanner.barcodeDataKey, text) + KeyValuePair(scanner.barcodeScannedKey, "true")
		handleAction(action)
	}

	fun loadFromGallery() {
		cameraProvider?.unbindAll()
		galleryLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
	}

	fun continueScan() {
		scanned = false
		bindCameraUseCases()
	}

	fun onImagePickCancelled() {
		continueScan()
	}
}
