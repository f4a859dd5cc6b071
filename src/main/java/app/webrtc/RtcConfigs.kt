/*
 * Builds a WebRTC peer-connection configuration from the given ICE servers that bundles for
 * maximum compatibility, gathers candidates once, uses only relay candidates, and allows TCP
 * candidates.
 */
package app.webrtc

import org.webrtc.PeerConnection

object RtcConfigs {

    @JvmStatic
    fun createRtcConfiguration(iceServers: ArrayList<PeerConnection.IceServer>): PeerConnection.RTCConfiguration {
        return PeerConnection.RTCConfiguration(iceServers).apply {
            this.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
            this.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
            this.iceTransportsType = PeerConnection.IceTransportsType.RELAY // No host and srflx candidates
            this.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED
        }
    }
}
