/*
 * Handles two kinds of activity results for the barcode scanner screen. Type 0 is a camera
 * permission result: it either binds the camera once the provider is ready or shows the enable
 * camera message. Any other type is a picked image result, which is scanned for a barcode.
 */
package hr.telleza.android.core.ui.adaptive.screens

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.lifecycle.ProcessCameraProvider
import app.binding.card.CameraBindingTask
import androidx.core.content.ContextCompat

class BarcodeScannerCallback(val fragment: AEScreenBarcodeScannerFragment, val type: Int) :
	ActivityResultCallback<Any?> {
	override fun onActivityResult(o: Any?) {
		when (type) {
			0 -> {
				// Type 0 must receive a Boolean and other types an ActivityResult, otherwise these
				// casts throw.
				val bRequestCameraPermission = o as Boolean
				if (bRequestCameraPermission) {
					val future = ProcessCameraProvider.getInstance(fragment.requireContext())
					val mainExecutor = ContextCompat.getMainExecutor(fragment.requireContext())
					// CameraBindingTask runs on the main thread once the camera provider future
					// completes.
					future.addListener(CameraBindingTask(0, fragment, future), mainExecutor)
					fragment.binding.enableCameraMsg.setVisibility(View.GONE)
				} else {
					fragment.binding.enableCameraMsg.setVisibility(View.VISIBLE)
				}
			}

			else -> {
				val result = o as ActivityResult
				if (result.resultCode == Activity.RESULT_OK) {
					val data = result.data
					fragment.barcodeAnalyser.analyzeBarcodeFromUri(
						data?.data,
						BarcodeActivityResultHandler(fragment)
					)
				} else {
					// A result other than RESULT_OK, including a user cancel, is reported as a
					// cancelled image pick.
					fragment.onImagePickCancelled()
				}
			}
		}
	}
}
