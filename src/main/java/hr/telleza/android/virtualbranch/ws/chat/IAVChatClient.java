package hr.telleza.android.virtualbranch.ws.chat;

/**
 * Public interface specifying client supported by the public API.
 */
public interface IAVChatClient extends IChatClient {

	/** Initiates call to the VB server. */
	void initiateCall(String sdp);

	/** Revreites the local SDP, if need be. */
	String rewireSessionDescription(String sdp);
	
}
