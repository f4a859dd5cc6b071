package hr.telleza.android.virtualbranch.ws.chat;

/**
 * One SIP frame from the chat server as {@link SipHandler#parseResponse} reads it. For an answer,
 * command is the method of its CSeq and code its status; for a request from the server, command is
 * its method and code is 0. type is the content subtype ("json", "sdp"), or null without a body.
 */
public final class ServerResponse {
	public final String command;
	public final int code;
	public final String type;
	public final String body;

	public ServerResponse(String command, int code, String type, String body) {
		this.command = command;
		this.code = code;
		this.type = type;
		this.body = body;
	}
}
