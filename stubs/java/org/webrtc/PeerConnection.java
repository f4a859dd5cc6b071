/*
 * Stand-in for part of the WebRTC library (a stand-in, not WebRTC itself): the media engine behind
 * these classes is native code that needs an Android device. The virtual-branch calls run on this
 * replacement, which keeps the API the app calls and its signalling (offer, answer, states), but
 * sends and receives no media. See PeerConnection.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * One call's connection. createOffer writes an SDP offer for the local tracks and the
 * offerToReceiveAudio/Video constraints; the answer set as remote description completes the
 * negotiation: each sending media section of the answer becomes a remote track (onAddTrack) and
 * the ICE connection goes CHECKING, then CONNECTED. close ends it. Callbacks run on the factory's
 * signalling thread.
 */
public class PeerConnection {

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public static class IceServer {
        public final String uri;

        public IceServer(String uri) {
            this.uri = uri;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public int iceCandidatePoolSize;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    private final PeerConnectionFactory factory;
    private final Observer observer;
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration rtcConfig, Observer observer) {
        this.factory = factory;
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        synchronized (localTracks) {
            localTracks.add(track);
        }
        return new RtpSender(track);
    }

    private boolean wanted(MediaConstraints constraints, String kind) {
        String key = "offerToReceive" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.getKey().equals(key)) {
                return Boolean.parseBoolean(pair.getValue());
            }
        }
        return false;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        factory.signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                sdpObserver.onCreateFailure("PeerConnection is closed.");
                return;
            }
            StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.nanoTime()).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
            int mid = 0;
            for (String kind : new String[]{MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND}) {
                boolean sending = false;
                synchronized (localTracks) {
                    for (MediaStreamTrack track : localTracks) {
                        sending |= track.kind().equals(kind);
                    }
                }
                boolean receiving = wanted(constraints, kind);
                if (!sending && !receiving) {
                    continue;
                }
                String payload = kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? "111" : "96";
                sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(payload).append("\r\n")
                        .append("c=IN IP4 0.0.0.0\r\n")
                        .append("a=ice-ufrag:").append(PeerConnectionFactory.newId(), 0, 4).append("\r\n")
                        .append("a=ice-pwd:").append(PeerConnectionFactory.newId().replace("-", ""), 0, 24).append("\r\n")
                        .append("a=setup:actpass\r\n")
                        .append("a=mid:").append(mid++).append("\r\n")
                        .append(sending && receiving ? "a=sendrecv" : sending ? "a=sendonly" : "a=recvonly").append("\r\n")
                        .append(kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? "a=rtpmap:111 opus/48000/2" : "a=rtpmap:96 VP8/90000").append("\r\n");
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        factory.signalingThread.execute(() -> {
            if (description.type != SessionDescription.Type.OFFER || signalingState != SignalingState.STABLE) {
                sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
                return;
            }
            localDescription = description;
            signalingState = SignalingState.HAVE_LOCAL_OFFER;
            observer.onSignalingChange(signalingState);
            sdpObserver.onSetSuccess();
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        factory.signalingThread.execute(() -> {
            if (description.type != SessionDescription.Type.ANSWER || signalingState != SignalingState.HAVE_LOCAL_OFFER) {
                sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
                return;
            }
            remoteDescription = description;
            signalingState = SignalingState.STABLE;
            observer.onSignalingChange(signalingState);
            sdpObserver.onSetSuccess();
            String kind = null;
            for (String line : description.description.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    kind = line.substring(2, line.indexOf(' '));
                } else if (kind != null && (line.equals("a=sendrecv") || line.equals("a=sendonly"))) {
                    MediaStreamTrack track = kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND)
                            ? new VideoTrack(PeerConnectionFactory.newId()) : new AudioTrack(PeerConnectionFactory.newId());
                    observer.onAddTrack(new RtpReceiver(track), new MediaStream[0]);
                }
            }
            setIceConnectionState(IceConnectionState.CHECKING);
            setIceConnectionState(IceConnectionState.CONNECTED);
        });
    }

    private void setIceConnectionState(IceConnectionState state) {
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public void close() {
        factory.signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            signalingState = SignalingState.CLOSED;
            setIceConnectionState(IceConnectionState.CLOSED);
            observer.onSignalingChange(signalingState);
        });
    }

    /** Closes the connection; nothing native to free here. */
    public void dispose() {
        close();
    }
}
