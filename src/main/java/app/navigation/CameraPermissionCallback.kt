/*
 * Reacts to the camera permission result for the scan fragment. A grant builds a barcode analyser
 * over the camera overlay and posts a camera start. A refusal expands the bottom sheet, locks it
 * open and shows the subtitle instead of the arrow.
 */
package app.navigation

import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hr.telleza.android.core.ui.camera.BarcodeAnalyser
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment

class CameraPermissionCallback constructor (private val fragment: NewActivationScanFragment) :
    ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            val context = fragment.requireActivity()

            fragment.barcodeAnalyser = BarcodeAnalyser(
                context,
                fragment.binding.cameraOverlay
            )

            // Posted to run later on the preview view's message queue; any kind other than 0 makes
            // the runnable fetch the camera provider first.
            fragment.binding.previewView.post(ScanStartRunnable(fragment, 1))
            fragment.binding.arrowView.visibility = View.VISIBLE
            fragment.binding.subtitleView.visibility = View.GONE
        } else {
            fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            fragment.binding.arrowView.visibility = View.GONE
            fragment.binding.subtitleView.visibility = View.VISIBLE
            fragment.bottomSheetBehavior.isDraggable = false
        }
    }
}
