/*
 * Stand-in for part of the WebRTC library (a stand-in, not WebRTC itself): the media engine behind
 * these classes is native code that needs an Android device. The virtual-branch calls run on this
 * replacement, which keeps the API the app calls and its signalling (offer, answer, states), but
 * sends and receives no media. See PeerConnection.
 */
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A video track: the frames its source delivers go to its sinks (a renderer such as SurfaceViewRenderer). */
public class VideoTrack extends MediaStreamTrack {
    final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }
}
