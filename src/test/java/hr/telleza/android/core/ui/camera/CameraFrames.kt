package hr.telleza.android.core.ui.camera

import android.Manifest
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/** Robolectric has no camera: this keeps the analyzer a scan screen sets on its ImageAnalysis, to hand it frames. */
@Implements(ImageAnalysis::class)
class FrameSource {
    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        deliver = { frame -> executor.execute { analyzer.analyze(frame) } }
    }

    companion object { var deliver: (ImageProxy) -> Unit = {} }
}

/**
 * Grants the camera and starts ML Kit as the manifest's provider does at the process start (Robolectric
 * leaves that out; ML Kit's context outlives a test in the same sandbox, so it is started once).
 */
fun cameraReady() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    if (runCatching { MlKitContext.getInstance() }.isFailure) Robolectric.setupContentProvider(MlKitInitProvider::class.java)
}

/** A w x h camera frame (its luminance plane) showing [text] as a QR code in the middle. */
fun qrFrame(text: String, w: Int, h: Int): ImageProxy {
    val side = minOf(w, h) / 2
    val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
    val luma = ByteArray(w * h) { i ->
        val x = i % w - (w - side) / 2
        val y = i / w - (h - side) / 2
        if (x in 0 until side && y in 0 until side && qr[x, y]) 0 else -1
    }
    val plane = object : Image.Plane() {
        override fun getRowStride() = w
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
    }
    val image = object : Image() {
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf<Image.Plane>(plane)
        override fun close() {}
    }
    val loader = FrameSource::class.java.classLoader
    val info = Proxy.newProxyInstance(loader, arrayOf(ImageInfo::class.java)) { _, _, _ -> 0 }
    return Proxy.newProxyInstance(loader, arrayOf(ImageProxy::class.java)) { _, m, _ ->
        when (m.name) { "getImage" -> image; "getImageInfo" -> info; else -> null }
    } as ImageProxy
}
