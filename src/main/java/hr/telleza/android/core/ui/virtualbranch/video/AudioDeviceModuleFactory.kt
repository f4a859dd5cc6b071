package hr.telleza.android.core.ui.virtualbranch.video

import android.app.Application
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Creates an instance of the [JavaAudioDeviceModule] which helps configure audio handling in WebRTC.
 */
internal class AudioDeviceModuleFactory(
    /**
     * The Android application context provided to the WebRTC utils.
     */
    private val application: Application
) : () -> JavaAudioDeviceModule {

    /**
     * Each call builds a new module from the application context, with hardware echo cancellation
     * and noise suppression requested.
     */
    override operator fun invoke(): JavaAudioDeviceModule {
        return JavaAudioDeviceModule
            .builder(application.applicationContext)
            .setUseHardwareAcousticEchoCanceler(true)
            .setUseHardwareNoiseSuppressor(true)
            .createAudioDeviceModule()
    }
}
