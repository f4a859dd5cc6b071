package hr.telleza.android.core.ui.virtualbranch.video

import android.app.Application
import org.webrtc.PeerConnectionFactory

/**
 * Initializes WebRTC and creates an instance of the [PeerConnectionFactory] which is used to
 * create media sources and tracks.
 */
internal class PeerConnectionFactoryProvider(
    private val application: Application,
    private val model: VideoChatViewModel
) : () -> PeerConnectionFactory {

    /**
     * WebRTC is initialized globally before the factory is built, because the builder depends on
     * it. The codec factories and audio module come from the view model.
     */
    override operator fun invoke(): PeerConnectionFactory {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(application.applicationContext)
                .createInitializationOptions()

        )

        return PeerConnectionFactory
            .builder()
            .setVideoDecoderFactory(model.getVideoDecoderFactory())
            .setVideoEncoderFactory(model.getVideoEncoderFactory())
            .setAudioDeviceModule(model.getAudioDeviceModule())
            .createPeerConnectionFactory()
    }
}
