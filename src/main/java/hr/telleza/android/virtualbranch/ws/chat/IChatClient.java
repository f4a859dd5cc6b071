package hr.telleza.android.virtualbranch.ws.chat;

/**
 * Public interface specifying client supported by the public API.
 */
public interface IChatClient {

	/** Closes connection to the server. */
	void close();

	/** Sends a message to the server. */
	void sendMessage(String message);
	
	/** Notifies the VB server the user has stopped typing. */
	void typingEnded();

	/** Notifies the VB server the user has started typing. */
	void typingStarted();

}
