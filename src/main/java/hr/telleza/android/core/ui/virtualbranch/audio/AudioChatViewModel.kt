/*
 * Owns the WebRTC objects of one audio call and receives the chat client's callbacks. A call goes
 * like this: authenticateAudioChat runs on IO and ends in onLoginData, which emits loginState. The
 * activity then calls createLocalAudio and startAVChat, and onReadyToStart builds the peer
 * connection around the local track and creates an offer. onRemoteSDPReceived applies the remote
 * answer. The factory and the audio device module are built lazily, and building the factory is
 * what first builds the module. closeConnection tears down the per-call objects and emits
 * messages, while onCleared releases the factory and the module only if they were built. Most
 * other callbacks only log.
 */
package hr.telleza.android.core.ui.virtualbranch.audio

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.util.Pair
import androidx.lifecycle.viewModelScope
import common.RemoteDescriptionObserver
import hr.telleza.android.core.ui.virtualbranch.base.BaseVirtualBranchViewModel
import hr.telleza.android.virtualbranch.ws.chat.AVChatCallbacks
import hr.telleza.android.virtualbranch.ws.chat.Document
import hr.telleza.android.virtualbranch.ws.chat.ScripterData
import hr.telleza.android.virtualbranch.ws.virtualbranch.PlanType
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchClient
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.binding.toggle.SingleLiveEvent
import logging.Logger
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.audio.JavaAudioDeviceModule
import peer.CreateOfferObserver
import peer.PeerConnectionObserver
import app.webrtc.RtcConfigs

class AudioChatViewModel(application: Application) : BaseVirtualBranchViewModel(application), AVChatCallbacks {

    val loginState = SingleLiveEvent<Boolean>()

    val speakerphoneState = SingleLiveEvent<Boolean>()

    val audioEnabledState = SingleLiveEvent<Boolean>()

    /**
     * Built on first use with hardware echo cancelling and noise suppression, and released in
     * onCleared.
     */
    private val audioDeviceModuleLazy = lazy {
        JavaAudioDeviceModule.builder(application.applicationContext).apply {
            setUseHardwareAcousticEchoCanceler(true)
            setUseHardwareNoiseSuppressor(true)
        }.createAudioDeviceModule()
    }

    /**
     * Global initialization must run before the builder; the lazy block runs it once for this view
     * model.
     */
    private val peerConnectionFactoryLazy = lazy {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(application.applicationContext).createInitializationOptions()
        )
        PeerConnectionFactory.builder().setAudioDeviceModule(getAudioDeviceModule()).createPeerConnectionFactory()
    }

    /**
     * These three are created per call and set back to null in closeConnection.
     */
    var peerConnection: PeerConnection? = null
    var audioSource: AudioSource? = null
    var audioTrack: AudioTrack? = null

    fun setAudioEnabled(enabled: Boolean) {
        // Before createLocalAudio the track is null, so only the state is emitted.
        audioTrack?.setEnabled(enabled)
        audioEnabledState.value = enabled
    }

    fun setSpeakerphoneOn(isOn: Boolean) {
        // If the service is not an AudioManager, nothing changes and speakerphoneState is not
        // emitted.
        val audioManager = when (val service = app.getSystemService(Context.AUDIO_SERVICE)) {
            is AudioManager -> service
            else -> null
        }

        audioManager?.apply {
            requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
            // Communication mode is set together with the speaker routing; closeConnection puts it
            // back to normal.
            mode = AudioManager.MODE_IN_COMMUNICATION
            isSpeakerphoneOn = isOn
            speakerphoneState.value = isOn
        }
    }

    private fun getAudioDeviceModule() = audioDeviceModuleLazy.value

    private fun getPeerConnectionFactory() = peerConnectionFactoryLazy.value

    fun authenticateAudioChat() {
        // Runs off the main thread; the result arrives later through callbacks such as
        // onLoginData.
        viewModelScope.launch(Dispatchers.IO) {
            authenticate()
        }
    }

    fun closeConnection() {
        // The connection is closed before it is disposed, and the track is disposed before the
        // source it was created from.
        peerConnection?.close()
        peerConnection?.dispose()
        peerConnection = null
        audioTrack?.dispose()
        audioTrack = null
        audioSource?.dispose()
        audioSource = null
        (app.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.mode = AudioManager.MODE_NORMAL
        avChatClient?.close()
        avChatClient = null
        client?.close()
        clearClient()
        // Makes the observing activity finish.
        messages.value = true
    }

    override fun onCleared() {
        super.onCleared()
        // The checks stop dispose or release from building an object only to throw it away.
        if (peerConnectionFactoryLazy.isInitialized()) getPeerConnectionFactory().dispose()
        if (audioDeviceModuleLazy.isInitialized()) getAudioDeviceModule().release()
    }

    override fun onAgentMessage(p0: String?) {
        Logger.log("AudioChatViewModel onAgentMessage")
    }

    override fun onAgentOffHold() {
        Logger.log("AudioChatViewModel onAgentOffHold")
    }

    override fun onAgentOnHold() {
        Logger.log("AudioChatViewModel onAgentOnHold")
    }

    override fun onAgentReady(p0: String?, p1: String?) {
        Logger.log("AudioChatViewModel onAgentReady")
        // Joins the two strings with a space, so "a" and "b" become "a b".
        loadingState.value = "$p0 $p1"
        setSpeakerphoneOn(true)
    }

    override fun onAgentTypingEnded() {
        Logger.log("AudioChatViewModel onAgentTypingEnded")
    }

    override fun onAgentTypingStarted() {
        Logger.log("AudioChatViewModel onAgentTypingStarted")
    }

    override fun onAudioUnMuted(p0: Boolean) {
        Logger.log("AudioChatViewModel onAudioUnMuted")
    }

    override fun onConnected() {
        Logger.log("AudioChatViewModel onConnected ChatCallbacks")
    }

    override fun onConnected(client: VirtualBranchClient?) {
        Logger.log("AudioChatViewModel onConnected")
        // Requests the audio chat plan list once the client is connected.
        client?.requestPlanList(PlanType.AUDIO_CHAT)
    }

    override fun onDisconnected() {
        // A server disconnect goes through the same teardown as a back press, so it also ends the
        // screen.
        closeConnection()
    }

    override fun onDocumentDeleted(p0: Document?) {
        Logger.log("AudioChatViewModel onDocumentDeleted")
    }

    override fun onDocumentReceived(p0: Document?) {
        Logger.log("AudioChatViewModel onDocumentReceived")
    }

    override fun onError(p0: Int, p1: String?, p2: Throwable?) {
        Logger.log("AudioChatViewModel onError")
    }

    override fun onLoginData(p0: VirtualBranchClient?, p1: LoginData?) {
        super.onLoginData(p0, p1)
        // The base handling runs first, and the emission then starts the activity's permission
        // check.
        loginState.value = true
    }

    override fun onQueued(p0: Int?, p1: Double?) {
        Logger.log("AudioChatViewModel onQueued")
    }

    private fun createMediaConstraints(keyValues: List<Pair<String, String>>?): MediaConstraints {
        val mediaConstraints = MediaConstraints()
        // Each pair becomes a mandatory constraint; a null list gives empty constraints.
        keyValues?.forEach {
            mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair(it.first, it.second))
        }
        return mediaConstraints
    }

    override fun onReadyToStart(keyValues: List<Pair<String, String>>?) {
        Logger.log("AudioChatViewModel onReadyToStart")
        val iceServers = ArrayList<PeerConnection.IceServer>()
        iceServers.add(PeerConnection.IceServer("stun:media.example:3478"))
        val rtcConfig = RtcConfigs.createRtcConfiguration(iceServers)
        // A pool size of 0 gathers no candidates ahead of time.
        rtcConfig.iceCandidatePoolSize = 0
        // The same constraints are used both to build the connection and to create the offer.
        val mediaConstraints = createMediaConstraints(keyValues)
        getPeerConnectionFactory()?.let {
            peerConnection = it.createPeerConnection(rtcConfig, mediaConstraints, PeerConnectionObserver())
        }
        // The local track must already exist through createLocalAudio, so permission handling has
        // to come first.
        peerConnection?.addTrack(audioTrack)
        // The observer is given both the new connection and the chat client.
        peerConnection?.createOffer(CreateOfferObserver(peerConnection, avChatClient), mediaConstraints)
    }

    override fun onRemoteSDPReceived(p0: String?) {
        Logger.log("AudioChatViewModel onRemoteSDPReceived")
        // The remote SDP is taken as the answer to the offer created in onReadyToStart.
        val remoteDescription = SessionDescription(SessionDescription.Type.ANSWER, p0)
        peerConnection?.setRemoteDescription(RemoteDescriptionObserver(), remoteDescription)
    }

    override fun onScripter(p0: ScripterData?) {
        Logger.log("AudioChatViewModel onScripter")
    }

    override fun onSnapshotted() {
        Logger.log("AudioChatViewModel onSnapshotted")
    }

    override fun onVideoUnMuted(p0: Boolean) {
        Logger.log("AudioChatViewModel onVideoUnMuted")
    }

    override fun onWorkingStatus(p0: Boolean) {
        Logger.log("AudioChatViewModel onWorkingStatus")
        // postValue is used, so this is allowed to run off the main thread.
        if (!p0) errors.postValue(true)
    }

    fun createLocalAudio() {
        // The source uses empty constraints, and the track is named "AudioTrack".
        audioSource = getPeerConnectionFactory()?.createAudioSource(MediaConstraints())
        audioTrack = getPeerConnectionFactory()?.createAudioTrack("AudioTrack", audioSource)
    }
}
