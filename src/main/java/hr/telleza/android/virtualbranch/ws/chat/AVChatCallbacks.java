package hr.telleza.android.virtualbranch.ws.chat;

import android.util.Pair;

import java.util.List;

/**
 * Callbacks called by {@link AVChatSocketListener} and received from the VB server.
 */
public interface AVChatCallbacks extends ChatCallbacks {
	/** Called when notified by the server that micropohne is open. */
	void onAudioUnMuted(boolean isPlanFinished);

	/** Called after successful registration with the offer constraints for the call. */
	void onReadyToStart(List<Pair<String, String>> audioConstraints);

	/** Called when the remote sdp is received. */
	void onRemoteSDPReceived(String sessionDescription);

	/** Called when the server signals that a snapshot was taken. */
	void onSnapshotted();

	/** Called when notified by the server that camera is ready to be turned on. */
	void onVideoUnMuted(boolean isPlanFinished);

}
