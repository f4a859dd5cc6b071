/*
 * Deferred camera start for the scan fragment, with the path chosen by the kind given at
 * construction.
 */
package app.navigation

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.binding.card.CameraBindingTask
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment

class ScanStartRunnable constructor (
    private val fragment: NewActivationScanFragment,
    private val kind: Int
) : Runnable {

    override fun run() {
        // Kind 0 rebinds the fragment's camera use cases; any other kind starts the camera provider.
        when (kind) {
            0 -> fragment.bindCameraUseCases()
            else -> {
                val cameraProviderFuture = ProcessCameraProvider.getInstance(fragment.requireContext())
                // The binding task gets kind 2 and this future. It runs on the main executor once
                // the future completes, so the fragment is used only on the main thread.
                cameraProviderFuture.addListener(
                    CameraBindingTask(
                        2,
                        fragment,
                        cameraProviderFuture
                    ),
                    ContextCompat.getMainExecutor(fragment.requireContext())
                )
            }
        }
    }
}
