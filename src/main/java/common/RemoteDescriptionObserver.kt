package common

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Reports the outcome of setting the branch's answer as the peer connection's remote description.
 */
class RemoteDescriptionObserver : SdpObserver {

    override fun onCreateSuccess(description: SessionDescription?) {
        Log.d(TAG, "description created")
    }

    override fun onSetSuccess() {
        Log.d(TAG, "remote description set")
    }

    override fun onCreateFailure(error: String?) {
        Log.e(TAG, "create failed: $error")
    }

    override fun onSetFailure(error: String?) {
        Log.e(TAG, "remote description failed: $error")
    }

    private companion object {
        const val TAG = "RemoteDescription"
    }
}
