package peer

import android.util.Log
import hr.telleza.android.virtualbranch.ws.chat.IAVChatClient
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Receives the local offer of a call: it becomes the peer connection's local description and is
 * sent to the branch in the call's INVITE.
 */
class CreateOfferObserver(
    private val peerConnection: PeerConnection?,
    private val client: IAVChatClient?
) : SdpObserver {

    override fun onCreateSuccess(description: SessionDescription) {
        peerConnection?.setLocalDescription(this, description)
        client?.initiateCall(description.description)
    }

    override fun onSetSuccess() {
        Log.d(TAG, "local description set")
    }

    override fun onCreateFailure(error: String?) {
        Log.e(TAG, "offer failed: $error")
    }

    override fun onSetFailure(error: String?) {
        Log.e(TAG, "local description failed: $error")
    }

    private companion object {
        const val TAG = "CreateOfferObserver"
    }
}
