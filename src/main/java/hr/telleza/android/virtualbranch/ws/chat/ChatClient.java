/*
 * Runs text chat over a web socket: each user action is turned by the SipHandler into a SIP
 * message string and sent on the socket. Typing and disconnect notices go out as a single Metadata
 * entry of category SIGNAL with no body, while sendMessage sends a body and no metadata.
 */
package hr.telleza.android.virtualbranch.ws.chat;

import hr.telleza.android.virtualbranch.HttpClientProvider;
import hr.telleza.android.virtualbranch.ws.BaseClient;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

/**
 * Client for interacting with chat only.
 */
public class ChatClient extends BaseClient implements IChatClient {
	protected SipHandler mSIPHandler;

	public static ChatClient getInstance(LoginData loginData, ChatCallbacks errorCallback) {
		return getInstance(loginData, errorCallback, HttpClientProvider.getClient());
	}

	/**
	 * The listener and the client are given the same SipHandler instance.
	 */
	public static ChatClient getInstance(LoginData loginData, ChatCallbacks errorCallback, OkHttpClient httpClient) {
		SipHandler sipHandler = new SipHandler(loginData);
		WebSocket webSocket = BaseClient.createWebSocket(httpClient, loginData.getWsServerUrl().toExternalForm(),
				new ChatSocketListener(sipHandler, errorCallback));
		return new ChatClient(sipHandler, webSocket);
	}

	public ChatClient(SipHandler sipHandler, WebSocket webSocket) {
		mSIPHandler = sipHandler;
		mWebSocket = webSocket;
	}

	@Override
	public void close() {
		disconnect();
		// The DISCONNECTED signal is queued before the close frame. 1001 is the web socket status
		// code for going away.
		mWebSocket.close(1001, "Goodbye!");
	}

	public void disconnect() {
		sendSignal(Metadata.NAME_DISCONNECTED);
	}

	@Override
	public void sendMessage(String message) {
		try {
			String request = mSIPHandler.createMessage(message, null);
			mWebSocket.send(request);
		} catch (Exception e) {
			// Failures are printed and not rethrown, unlike the invite path in the audio/video
			// client.
			e.printStackTrace();
		}
	}

	public void sendSignal(String s) {
		Metadata meta = new Metadata();
		meta.setName(s);
		meta.setCategory(Metadata.CATEGORY_SIGNAL);
		try {
			String request = mSIPHandler.createMessage(null, Arrays.asList(meta));
			mWebSocket.send(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void typingEnded() {
		sendSignal(Metadata.NAME_TYPINGENDED);
	}

	@Override
	public void typingStarted() {
		sendSignal(Metadata.NAME_TYPINGSTARTED);
	}

}
