package peer

import android.util.Log
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

/**
 * Follows a call's peer connection: its states are logged, and each remote track the branch adds
 * is handed to onTrack.
 */
class PeerConnectionObserver(
    private val onTrack: ((MediaStreamTrack) -> Unit)? = null
) : PeerConnection.Observer {

    override fun onSignalingChange(state: PeerConnection.SignalingState?) {
        Log.d(TAG, "signaling $state")
    }

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
        Log.d(TAG, "ICE connection $state")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Log.d(TAG, "ICE receiving $receiving")
    }

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
        Log.d(TAG, "ICE gathering $state")
    }

    override fun onIceCandidate(candidate: IceCandidate?) {
        Log.d(TAG, "ICE candidate $candidate")
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        Log.d(TAG, "ICE candidates removed")
    }

    override fun onAddStream(stream: MediaStream?) {
        Log.d(TAG, "stream added $stream")
    }

    override fun onRemoveStream(stream: MediaStream?) {
        Log.d(TAG, "stream removed $stream")
    }

    override fun onDataChannel(channel: DataChannel?) {
        Log.d(TAG, "data channel $channel")
    }

    override fun onRenegotiationNeeded() {
        Log.d(TAG, "renegotiation needed")
    }

    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        receiver?.track()?.let { onTrack?.invoke(it) }
    }

    private companion object {
        const val TAG = "PeerConnection"
    }
}
