/*
 * Stand-in for part of the WebRTC library (a stand-in, not WebRTC itself): the media engine behind
 * these classes is native code that needs an Android device. The virtual-branch calls run on this
 * replacement, which keeps the API the app calls and its signalling (offer, answer, states), but
 * sends and receives no media. See PeerConnection.
 */
package org.webrtc;

/** Source of a track, live until disposed. */
public class MediaSource {
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    private volatile State state = State.LIVE;

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
