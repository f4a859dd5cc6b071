/*
 * Runs a WebRTC audio and video call screen. setupViews wires the speaker and microphone buttons.
 * It then observes permissionCheck, which either starts the chat or asks for the microphone and
 * camera. Setting localVideoReady makes its observer build the camera capturer and the local
 * tracks from the view model's factory, start the renderers and begin capture. Remote tracks,
 * finishEvent and an authentication coroutine are hooked up too. onDestroy always releases the
 * renderers but frees capture resources only when the activity is not being recreated.
 */
package hr.telleza.android.core.ui.virtualbranch.video

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding2.VideoChatBindingBase
import dem2.droid.rs.erste.R
import hr.telleza.android.virtualbranch.ws.chat.AVChatConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.webrtc.Camera1Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.SurfaceTextureHelper
import hr.telleza.android.core.ui.base.BaseDataBindingActivity

/**
 * Implements CameraSwitchHandler, but both callbacks below are empty.
 */
internal class VideoChatActivity : BaseDataBindingActivity<VideoChatBindingBase>(),
    CameraVideoCapturer.CameraSwitchHandler {

    val viewModel: VideoChatViewModel by viewModel()

    /**
     * Held so onDestroy can release the EGL context after the capturer and texture helper that
     * depend on it.
     */
    private var rendererEglBase: EglBase? = null

    /**
     * Owns the thread that receives camera frames; disposed in onDestroy once capture has stopped.
     */
    private var captureTextureHelper: SurfaceTextureHelper? = null

    override val viewModelProvider: ViewModel
        get() = viewModel

    override val layoutId: Int
        get() = R.layout.activity_video_chat

    override fun setupViews(savedInstanceState: Bundle?) {

        binding.speakerButton.setListener {
            viewModel.switchAudioDevice()
            // The state is read straight after the switch, so the button shows whatever value
            // switchAudioDevice left in isSpeakerPhoneEnabled.
            binding.speakerButton.updateState(viewModel.isSpeakerPhoneEnabled.value)
        }

        binding.microphoneButton.setListener {
            viewModel.switchAudioTrack()
            binding.microphoneButton.updateState(viewModel.isAudioEnabled.value)
        }

        // getParcelableArrayListExtra yields null when the intent has no EXTRA_DATA.
        viewModel.applyKeyValues(intent.getParcelableArrayListExtra("EXTRA_DATA"))

        viewModel.permissionCheck.observe(this) {
            // Both RECORD_AUDIO and CAMERA must already be granted; if either one is missing, both
            // are requested together.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Setting localVideoReady triggers the observer below that builds the local
                // tracks, and then the chat starts with a default configuration.
                viewModel.localVideoReady.value = true
                viewModel.startAVChat(AVChatConfiguration())
            } else {
                permissionLauncher.launch(

                    arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA
                    )
                )
            }
        }

        viewModel.localVideoReady.observe(this) {
            // A front camera is preferred. If no device yields a capturer, the null result makes
            // the let blocks skip all track and renderer setup.
            viewModel.capturer = createCameraCapturer()

            // Nothing is built unless both a capturer and the view model's peer connection factory
            // exist.
            viewModel.capturer?.let { capturer ->
                viewModel.peerConnectionFactory?.let { peerConnectionFactory ->

                    val videoSource = peerConnectionFactory.createVideoSource(false)
                    viewModel.videoTrack =
                        peerConnectionFactory.createVideoTrack(
                            "VideoTrack",
                            videoSource
                        )

                    // Empty constraints leave the audio source on WebRTC defaults.
                    val audioSource =
                        peerConnectionFactory.createAudioSource(MediaConstraints())

                    viewModel.audioTrack =
                        peerConnectionFactory.createAudioTrack("AudioTrack", audioSource)

                    // One EGL context backs both renderers and the capture helper, so every frame
                    // stays in a single GL context.
                    EglBase.create()?.let { eglBase ->
                        rendererEglBase = eglBase

                        binding.remoteVideo.init(eglBase.eglBaseContext, null)
                        binding.localVideo.init(eglBase.eglBaseContext, null)

                        // Mirroring affects only the local preview, not the frames that are sent.
                        binding.localVideo.setMirror(true)

                        val textureHelper = SurfaceTextureHelper.create(
                            "CaptureThread",
                            eglBase.eglBaseContext
                        )
                        captureTextureHelper = textureHelper
                        // The capturer pushes frames into videoSource's observer, and this is what
                        // links camera output to videoTrack.
                        capturer.initialize(
                            textureHelper,
                            this,
                            videoSource.capturerObserver
                        )
                        // Asks for 600 by 480 pixels at 30 frames per second.
                        capturer.startCapture(
                            600,
                            480,
                            30
                        )

                        // The local preview renders the same track that is sent.
                        viewModel.videoTrack?.addSink(binding.localVideo)
                        binding.localVideo.setZOrderMediaOverlay(true)
                        binding.remoteVideo.setZOrderMediaOverlay(true)
                    }
                }
            }

        }

        // Each remote track the view model publishes gets the remote renderer attached as a sink.
        viewModel.remoteVideoTrack.observe(this) {
            Logger.log("VIDEO addRemoteVideoSinkObserver")
            it.addSink(binding.remoteVideo)
        }

        viewModel.finishEvent.observe(this) {
            finish()
        }

        // Runs off the main thread in the view model's scope, so authentication survives a
        // rotation and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.authenticateVideoChat()
        }

        // Back hangs up as the end-call button does; endCall's finishEvent closes the screen.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.endCall()
        }
    }

    /**
     * It is registered as a property initializer, so registration happens before the activity
     * starts, as the result API requires. An empty result map, as when the request is cancelled,
     * counts as a refusal and ends the call.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.isNotEmpty() && results.values.all { granted -> granted }) {
                viewModel.localVideoReady.value = true
                viewModel.startAVChat(AVChatConfiguration())
            } else {
                viewModel.endCall()
            }
        }

    /**
     * Empty: nothing happens after a camera switch, whether it succeeds or fails.
     */
    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
    }

    override fun onCameraSwitchError(error: String?) {
    }

    /** A rotation keeps the call's camera: the view model outlives it and no new capturer is built. */
    override fun onDestroy() {
        // The renderers are released on every destroy, including rotation, because they belong to
        // this activity's views.
        binding.localVideo.release()
        binding.remoteVideo.release()
        if (!isChangingConfigurations) {
            // Capture stops before the capturer is disposed, and the texture helper and EGL
            // context are freed only after the capturer that uses them.
            viewModel.capturer?.stopCapture()
            viewModel.capturer?.dispose()
            viewModel.capturer = null
            captureTextureHelper?.dispose()
            captureTextureHelper = null
            rendererEglBase?.release()
            rendererEglBase = null
        }
        super.onDestroy()
    }

    /**
     * The false argument means Camera1 frames are not captured to a texture.
     */
    private fun createCameraCapturer(): CameraVideoCapturer? =
        findCapturer(Camera1Enumerator(false))

    companion object {
        // Makes two passes: first it tries front-facing devices, then all the others. For example,
        // with a back camera listed first and a front one second, the front capturer is returned.
        // A device whose capturer comes back null is skipped. The result is null when no device
        // yields a capturer, including when the device list is empty.
        private fun findCapturer(
            enumerator: CameraEnumerator
        ): CameraVideoCapturer? {

            // First, try to find front facing camera
            for (deviceName in enumerator.deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    val videoCapturer: CameraVideoCapturer? =
                        enumerator.createCapturer(deviceName, null)
                    if (videoCapturer != null) {
                        return videoCapturer
                    }
                }
            }
            // Front facing camera not found, try something else
            for (deviceName in enumerator.deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    val videoCapturer: CameraVideoCapturer? =
                        enumerator.createCapturer(deviceName, null)
                    if (videoCapturer != null) {
                        return videoCapturer
                    }
                }
            }
            return null
        }

        const val INITIAL_VALUE = 0
    }
}
