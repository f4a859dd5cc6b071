/*
 * Stand-in for part of the WebRTC library (a stand-in, not WebRTC itself): the media engine behind
 * these classes is native code that needs an Android device. The virtual-branch calls run on this
 * replacement, which keeps the API the app calls and its signalling (offer, answer, states), but
 * sends and receives no media. See PeerConnection.
 */
package org.webrtc;

/** An audio track; its volume is kept, no sound is played. */
public class AudioTrack extends MediaStreamTrack {
    private volatile double volume = 1;

    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
