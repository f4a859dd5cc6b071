package app.camera.compat

import android.hardware.camera2.CameraCharacteristics

/**
 * Read access to one camera's characteristics.
 */
class CharacteristicsProvider(private val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
