package hr.telleza.android.core.ui.virtualbranch.video

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.util.Pair
import app.binding.toggle.SingleLiveEvent
import app.webrtc.RtcConfigs
import common.RemoteDescriptionObserver
import hr.telleza.android.core.ui.virtualbranch.base.BaseVirtualBranchViewModel
import hr.telleza.android.virtualbranch.ws.chat.AVChatCallbacks
import hr.telleza.android.virtualbranch.ws.chat.Document
import hr.telleza.android.virtualbranch.ws.chat.ScripterData
import hr.telleza.android.virtualbranch.ws.virtualbranch.PlanType
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchClient
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import org.webrtc.AudioTrack
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule
import peer.CreateOfferObserver
import peer.PeerConnectionObserver

/**
 * View model of a video call: the virtual-branch session, the call's chat client and the WebRTC
 * peer connection with the local camera and microphone tracks, which the screen creates.
 */
class VideoChatViewModel(application: Application) : BaseVirtualBranchViewModel(application), AVChatCallbacks {

    val isSpeakerPhoneEnabled = MutableStateFlow(false)
    val isAudioEnabled = MutableStateFlow(true)

    /** Emitted with the login data: the screen checks the camera and microphone permissions. */
    val permissionCheck = SingleLiveEvent<Boolean>()
    val localVideoReady = SingleLiveEvent<Boolean>()
    val remoteVideoTrack = SingleLiveEvent<VideoTrack>()
    val finishEvent = SingleLiveEvent<Boolean>()

    var capturer: CameraVideoCapturer? = null
    var videoTrack: VideoTrack? = null
    var audioTrack: AudioTrack? = null
    var peerConnection: PeerConnection? = null

    private val eglBaseLazy = lazy { EglBaseProvider() }
    private val eglBase by eglBaseLazy
    private val audioDeviceModuleLazy = lazy { AudioDeviceModuleFactory(getApplication())() }
    private val audioDeviceModuleInstance by audioDeviceModuleLazy

    /** Built on first use, from the codec factories and audio module below. */
    private val peerConnectionFactoryLazy = lazy<PeerConnectionFactory?> { PeerConnectionFactoryProvider(getApplication(), this)() }
    val peerConnectionFactory: PeerConnectionFactory? by peerConnectionFactoryLazy

    fun getVideoDecoderFactory(): VideoDecoderFactory = DefaultVideoDecoderFactory(eglBase.eglBaseContext)

    fun getVideoEncoderFactory(): VideoEncoderFactory = DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, true)

    fun getAudioDeviceModule(): JavaAudioDeviceModule = audioDeviceModuleInstance

    /** Toggles between the speaker and the earpiece. */
    fun switchAudioDevice() {
        val audioManager = getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        val speakerOn = !isSpeakerPhoneEnabled.value
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = speakerOn
        isSpeakerPhoneEnabled.value = speakerOn
    }

    /** Mutes or unmutes the microphone track. */
    fun switchAudioTrack() {
        val enabled = !isAudioEnabled.value
        audioTrack?.setEnabled(enabled)
        isAudioEnabled.value = enabled
    }

    /** Speaker on or off as a button's new state asks (VideoControlListener kind 0). */
    fun setAudioEnabled(on: Boolean) { if (on != isSpeakerPhoneEnabled.value) switchAudioDevice() }

    /** Microphone on or off as a button's new state asks (VideoControlListener's other kind). */
    fun setMicrophoneEnabled(on: Boolean) { if (on != isAudioEnabled.value) switchAudioTrack() }

    /** Hangs up: the camera stops, the peer connection, the call's chat and the session close. */
    fun endCall() {
        capturer?.stopCapture()
        capturer?.dispose()
        capturer = null
        peerConnection?.dispose()
        peerConnection = null
        videoTrack?.dispose()
        videoTrack = null
        audioTrack?.dispose()
        audioTrack = null
        (getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.mode = AudioManager.MODE_NORMAL
        avChatClient?.close()
        avChatClient = null
        client?.close()
        clearClient()
        finishEvent.value = true
    }

    override fun onCleared() {
        peerConnection?.dispose()
        peerConnection = null
        if (peerConnectionFactoryLazy.isInitialized()) peerConnectionFactory?.dispose()
        if (audioDeviceModuleLazy.isInitialized()) audioDeviceModuleInstance.release()
        if (eglBaseLazy.isInitialized()) eglBase.release()
        super.onCleared()
    }

    override fun onConnected(client: VirtualBranchClient?) {
        Logger.log("VideoChatViewModel onConnected")
        client?.requestPlanList(PlanType.VIDEO_CHAT)
    }

    override fun onLoginData(client: VirtualBranchClient?, loginData: LoginData?) {
        super.onLoginData(client, loginData)
        permissionCheck.value = true
    }

    /**
     * The branch accepted the registration: the peer connection is built with both local tracks and
     * its offer goes out through the call's chat client.
     */
    override fun onReadyToStart(keyValues: List<Pair<String, String>>?) {
        Logger.log("VideoChatViewModel onReadyToStart")
        val iceServers = ArrayList<PeerConnection.IceServer>()
        iceServers.add(PeerConnection.IceServer("stun:media.example:3478"))
        val rtcConfig = RtcConfigs.createRtcConfiguration(iceServers)
        val mediaConstraints = MediaConstraints()
        keyValues?.forEach {
            mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair(it.first, it.second))
        }
        peerConnection = peerConnectionFactory?.createPeerConnection(rtcConfig, PeerConnectionObserver { track ->
            if (track is VideoTrack) remoteVideoTrack.postValue(track)
        })
        audioTrack?.let { peerConnection?.addTrack(it) }
        videoTrack?.let { peerConnection?.addTrack(it) }
        peerConnection?.createOffer(CreateOfferObserver(peerConnection, avChatClient), mediaConstraints)
    }

    override fun onRemoteSDPReceived(sessionDescription: String?) {
        Logger.log("VideoChatViewModel onRemoteSDPReceived")
        peerConnection?.setRemoteDescription(RemoteDescriptionObserver(), SessionDescription(SessionDescription.Type.ANSWER, sessionDescription))
    }

    override fun onAgentReady(firstname: String?, lastname: String?) {
        loadingState.value = "$firstname $lastname"
    }

    override fun onDisconnected() {
        endCall()
    }

    override fun onWorkingStatus(isWorking: Boolean) {
        if (!isWorking) errors.postValue(true)
    }

    override fun onError(code: Int, message: String?, throwable: Throwable?) {
        Logger.log("VideoChatViewModel onError $code $message")
    }

    override fun onAgentMessage(message: String?) {
        Logger.log("VideoChatViewModel onAgentMessage")
    }

    override fun onAgentOnHold() {
        Logger.log("VideoChatViewModel onAgentOnHold")
    }

    override fun onAgentOffHold() {
        Logger.log("VideoChatViewModel onAgentOffHold")
    }

    override fun onAgentTypingEnded() {
        Logger.log("VideoChatViewModel onAgentTypingEnded")
    }

    override fun onAgentTypingStarted() {
        Logger.log("VideoChatViewModel onAgentTypingStarted")
    }

    override fun onConnected() {
        Logger.log("VideoChatViewModel onConnected ChatCallbacks")
    }

    override fun onDocumentDeleted(document: Document?) {
        Logger.log("VideoChatViewModel onDocumentDeleted")
    }

    override fun onDocumentReceived(document: Document?) {
        Logger.log("VideoChatViewModel onDocumentReceived")
    }

    override fun onQueued(order: Int?, estimatedTimeInSeconds: Double?) {
        Logger.log("VideoChatViewModel onQueued")
    }

    override fun onScripter(scripterData: ScripterData?) {
        Logger.log("VideoChatViewModel onScripter")
    }

    override fun onAudioUnMuted(isPlanFinished: Boolean) {
        Logger.log("VideoChatViewModel onAudioUnMuted")
    }

    override fun onSnapshotted() {
        Logger.log("VideoChatViewModel onSnapshotted")
    }

    override fun onVideoUnMuted(isPlanFinished: Boolean) {
        Logger.log("VideoChatViewModel onVideoUnMuted")
    }
}
