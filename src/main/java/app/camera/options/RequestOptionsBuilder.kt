package app.camera.options

import android.hardware.camera2.CaptureRequest

/**
 * Sets options on the capture request being built.
 */
class RequestOptionsBuilder(private val builder: CaptureRequest.Builder) {
    fun <T> setOption(key: CaptureRequest.Key<T>, value: T) {
        builder.set(key, value)
    }
}
