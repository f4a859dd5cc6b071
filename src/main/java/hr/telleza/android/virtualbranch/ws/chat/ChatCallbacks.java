package hr.telleza.android.virtualbranch.ws.chat;

import hr.telleza.android.virtualbranch.ws.ErrorCallback;

/**
 * Callbacks called by {@link ChatSocketListener} and received from the VB server.
 */
public interface ChatCallbacks extends ErrorCallback {

	/** Called when chat agent sends a message. */
	void onAgentMessage(String message);
	
	/** Called when agent puts client on hold. */
	void onAgentOnHold();

	/** Called when agent puts client off hold. */
	void onAgentOffHold();
	
	/** Called when user is fully recognised to exchange messages. */
	void onAgentReady(String firstname, String lastname);

	/** Called when agent stopped typing a message. */
	void onAgentTypingEnded();

	/** Called when agent starts typing a message. */
	void onAgentTypingStarted();

	/** Called after user has been redirected to queue. */
	void onConnected();

	/** Called when user has been disconnected from the channel. */
	void onDisconnected();

	/** Called when document is deleted. */
	void onDocumentDeleted(Document document);

	/** Called when new document is received. */
	void onDocumentReceived(Document document);

	/** Called when user enters the queue. */
	void onQueued(Integer order, Double estimatedTimeInSeconds);

	/** Called when a scripter event is received. */
	void onScripter(ScripterData scripterId);

	/** Called when notified by the server new chatroom is working. */
	void onWorkingStatus(boolean isWorking);

}
