/*
 * Stand-in for part of the WebRTC library (a stand-in, not WebRTC itself): the media engine behind
 * these classes is native code that needs an Android device. The virtual-branch calls run on this
 * replacement, which keeps the API the app calls and its signalling (offer, answer, states), but
 * sends and receives no media. See PeerConnection.
 */
package org.webrtc;

/** A local or remote media track; disabling it is what muting means. */
public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    public enum State { LIVE, ENDED }

    private final String id;
    private final String kind;
    private volatile boolean enabled = true;
    private volatile State state = State.LIVE;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
