/*
 * Finds PDF417 and QR codes with an ML Kit scanner, either in live camera frames or in an image
 * file, and hands the barcode's raw bytes to a callback. In the camera path, the first frame sets
 * the overlay's scale factor. Each detected box is then scaled into overlay coordinates and
 * accepted only if it lies inside the overlay frame. The frame is closed once scanning ends. The
 * file path reports the first barcode found, or null if the scan fails.
 */
package hr.telleza.android.core.ui.camera

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import hr.telleza.android.core.ui.widget.CameraOverlayView

class BarcodeAnalyser(
    private val context: Context,
    private val cameraOverlay: CameraOverlayView,
) {

    //region Env
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_PDF417, Barcode.FORMAT_QR_CODE)
            .build()
    )
    //endregion

    //region Image Analyser
    @OptIn(ExperimentalGetImage::class)
    fun analyzeBarcode(imageProxy: ImageProxy, callback: (rawValue: ByteArray?) -> Unit) {
        // Throws if the proxy carries no image.
        val mediaImage = imageProxy.image!!

        val rotation = imageProxy.imageInfo.rotationDegrees

        val inputImage = InputImage.fromMediaImage(mediaImage, rotation)

        // Scan
        scanner.process(inputImage)
            .addOnSuccessListener { barcodes ->

                val barcodeInBounds = barcodes.firstOrNull { barcode ->
                    // The overlay scale is derived once from the analysed frame's width
                    if (cameraOverlay.scaleFactor == -1f) {
                        // Uses -1 as "not yet set". The frame's width is used at 0 or 180 degrees
                        // and its height otherwise. For example, an overlay 1080 px wide over a
                        // 1440 px side gives 0.75.
                        cameraOverlay.scaleFactor = cameraOverlay.width.toFloat() /
                            (if (rotation % 180 == 0) inputImage.width else inputImage.height)
                    }
                    // A barcode with no bounding box is rejected. With no overlay frame set, any
                    // barcode that has a box is accepted.
                    barcode.boundingBox?.let { barcodeBounds ->

                        // If We have the Camera Overlay Frame set
                        // check if the detected source falls within it
                        cameraOverlay.frame?.let { frame ->
                            val fatorScale = cameraOverlay.scaleFactor
                            // The box is only scaled, with no offset, so the overlay must start at
                            // the preview's origin for the boxes to line up.
                            val barcodeFrame = RectF(
                                (barcodeBounds.left * fatorScale),
                                (barcodeBounds.top * fatorScale),
                                (barcodeBounds.right * fatorScale),
                                (barcodeBounds.bottom * fatorScale),
                            )
                            // The whole barcode must lie inside the frame, not just overlap it.
                            frame.contains(barcodeFrame)
                        } ?: true
                    } ?: false
                }

                // The callback runs only for an accepted barcode with raw bytes, so this path
                // never passes null.
                barcodeInBounds?.rawBytes?.let { callback.invoke(it) }
            }
            .addOnFailureListener {
                // Scan errors are ignored here, and the callback is not called.
                it
            }
            .addOnCompleteListener {
                // Closing in the complete listener frees the frame after success or failure, so
                // the camera can deliver the next one.
                imageProxy.close()
            }
    }
    //endregion

    fun analyzeBarcodeFromUri(uri: Uri?, callback: (rawValue: ByteArray?) -> Unit) {
        // A null uri does nothing, and the callback is never called.
        if (uri != null) {
            // Errors from reading the file are thrown here, not sent to the callback.
            val inputImage = InputImage.fromFilePath(context, uri)
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    callback.invoke(barcodes.firstOrNull()?.rawBytes)
                }.addOnFailureListener {
                    // A failed scan reports null.
                    callback.invoke(null)
                }
                .addOnCompleteListener {
                    null
                }
        }
    }
}
