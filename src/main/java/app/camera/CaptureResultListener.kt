package app.camera

import android.hardware.camera2.TotalCaptureResult
import app.camera.options.RequestOptionsBuilder

/**
 * Zoom control driven by the capture pipeline: it reports its ratio bounds, adds its options to
 * each request and sees every completed capture result.
 */
interface CaptureResultListener {
    fun getMaxZoom(): Float

    fun getMinZoom(): Float

    fun applyRequest(builder: RequestOptionsBuilder)

    fun onCaptureCompleted(result: TotalCaptureResult)

    fun reset()
}
