/*
 * Sets up an audio/video chat session over a web socket and sends the call invite. getInstance
 * builds one SipHandler, gives it the plan, and shares it between the client and the
 * AVChatSocketListener that handles replies. Local SDP passes through rewireSessionDescription
 * before createInvite wraps it and the result is sent on the socket.
 */
package hr.telleza.android.virtualbranch.ws.chat;

import hr.telleza.android.virtualbranch.HttpClientProvider;
import hr.telleza.android.virtualbranch.VirtualBranchException;
import hr.telleza.android.virtualbranch.ws.BaseClient;
import hr.telleza.android.virtualbranch.ws.ErrorCodes;
import hr.telleza.android.virtualbranch.ws.virtualbranch.PlanType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

/**
 * Client for interacting with A/V chat.
 */
public final class AVChatClient extends ChatClient implements IAVChatClient {
	protected AVChatConfiguration mConfiguration;

	public static AVChatClient getInstance(AVChatConfiguration configuration, Plan plan, LoginData loginData, AVChatCallbacks errorCallback) {
		return getInstance(configuration, plan, loginData, errorCallback, HttpClientProvider.getClient());
	}

	/**
	 * The constructor passes null for the socket, so setWebSocket must run before any send. Any
	 * list value other than "videochat", null included, gives an audio-only plan type.
	 */
	public static AVChatClient getInstance(AVChatConfiguration configuration, Plan plan, LoginData loginData, AVChatCallbacks errorCallback, OkHttpClient httpClient) {
		SipHandler sipHandler = new SipHandler(loginData);
		sipHandler.plan = plan;
		AVChatClient client = new AVChatClient(configuration, sipHandler);
		
		WebSocket webSocket = BaseClient.createWebSocket(httpClient, loginData.getWsServerUrl().toExternalForm(),
				new AVChatSocketListener(configuration, "videochat".equals(loginData.getList()) ? PlanType.VIDEO_CHAT : PlanType.AUDIO_CHAT, sipHandler, errorCallback));
		client.setWebSocket(webSocket);
		
		return client;
	}

	private AVChatClient(AVChatConfiguration configuration, SipHandler sipHandler) {
		super(sipHandler, null);
		mConfiguration = configuration;
		mSIPHandler = sipHandler;
	}

	/** Sends INVITE message to the VB server. */
	private void sendInvite(String rewiredSDP) {
		try {
			String request = mSIPHandler.createInvite(rewiredSDP);
			mWebSocket.send(request);
		} catch (Exception e) {
			// Any failure while building or sending the invite reaches the caller of initiateCall
			// as a VirtualBranchException with ERROR_GENERAL.
			throw new VirtualBranchException(ErrorCodes.ERROR_GENERAL, "Error requesting sending local SDP", e);
		}
	}
	
	@Override
	public void initiateCall(String sdp) {
		sendInvite(rewireSessionDescription(sdp));
	}

	@Override
	public String rewireSessionDescription(String sdp) {
		if (sdp != null && mConfiguration != null) {
			// replaceAll reads the intranet address as a regular expression, so a dot matches any
			// character. A null address or replacement throws, so both must be set whenever a
			// configuration is given.
			sdp = sdp.replaceAll(mConfiguration.getIntranetFSAddress(), mConfiguration.getDmzFSAddress());
		}
		return sdp;
	}

}
