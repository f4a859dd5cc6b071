package hr.telleza.android.virtualbranch.ws;

import com.fasterxml.jackson.databind.ObjectMapper;

import hr.telleza.android.virtualbranch.CustomObjectMapper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Base class for web socket clients.
 */
public class BaseClient {
	
	/**
	 * Each client owns its own mapper instance.
	 */
	protected ObjectMapper mObjectMapper = new CustomObjectMapper();
	/** Web socket we use to communicate with the server. */
	protected WebSocket mWebSocket;
	
	/** creates the client web socket and shuts down the client's dispatcher executor afterwards */
	public static WebSocket createWebSocket(OkHttpClient client, String serverUrl, WebSocketListener listener) {
		WebSocket webSocket = client.newWebSocket(new Request.Builder().url(serverUrl).build(), listener);
		// shutdown() lets work already queued on this dispatcher finish but refuses new tasks, so
		// the passed client cannot run further asynchronous calls afterwards.
		client.dispatcher().executorService().shutdown();
		return webSocket;
	}

	/** sets the web socket to the argument value. */
	public void setWebSocket(WebSocket ws) {
		mWebSocket = ws;
	}

}
