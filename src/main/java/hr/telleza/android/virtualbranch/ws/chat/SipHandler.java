package hr.telleza.android.virtualbranch.ws.chat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import hr.telleza.android.virtualbranch.CustomObjectMapper;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.WebSocket;

/**
 * Builds the SIP frames the chat and call sockets send for one login (REGISTER, MESSAGE with a JSON
 * {@link ChatMessage}, INVITE with the local SDP, ACK, and the 200 answers to the server's
 * requests) and reads the frames the server sends back. The user is the login's userId at its
 * domain; the password answers the registrar's digest challenge.
 */
public class SipHandler {
	/** Set for calls; a MESSAGE or INVITE goes to the plan's destination until an agent is known. */
	public Plan plan;
	/** The agent's SIP name, taken from the agentSipName metadata; messages then go to the agent. */
	public volatile String agentSipName;
	public final ObjectMapper mapper = new CustomObjectMapper();

	private final LoginData loginData;
	private final String callId = UUID.randomUUID().toString();
	private final String tag = UUID.randomUUID().toString().substring(0, 8);
	private final String host = UUID.randomUUID() + ".invalid";
	private int cseq;
	private boolean authorizing;

	public SipHandler(LoginData loginData) {
		this.loginData = loginData;
	}

	private String aor() {
		return "sip:" + loginData.getUserId() + "@" + loginData.getDomain();
	}

	private String target() {
		String name = agentSipName;
		if (name == null) {
			name = (plan != null && plan.getTo() != null) ? plan.getTo() : loginData.getList();
		}
		return "sip:" + name + "@" + loginData.getDomain();
	}

	/** A request; to is the To header's value, with the remote tag once a dialog has one. */
	private synchronized String request(String method, String uri, String to, int number, String authorization, String contentType, String body) {
		byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder()
				.append(method).append(' ').append(uri).append(" SIP/2.0\r\n")
				.append("Via: SIP/2.0/WSS ").append(host).append(";branch=z9hG4bK").append(UUID.randomUUID().toString().substring(0, 8)).append("\r\n")
				.append("Max-Forwards: 70\r\n")
				.append("To: ").append(to).append("\r\n")
				.append("From: ");
		if (loginData.getDisplayName() != null) {
			sb.append('"').append(loginData.getDisplayName()).append("\" ");
		}
		sb.append('<').append(aor()).append(">;tag=").append(tag).append("\r\n")
				.append("Call-ID: ").append(callId).append("\r\n")
				.append("CSeq: ").append(number).append(' ').append(method).append("\r\n")
				.append("Contact: <sip:").append(loginData.getUserId()).append('@').append(host).append(";transport=ws>\r\n");
		if (authorization != null) {
			sb.append("Authorization: ").append(authorization).append("\r\n");
		}
		if (contentType != null) {
			sb.append("Content-Type: ").append(contentType).append("\r\n");
		}
		return sb.append("Content-Length: ").append(content.length).append("\r\n\r\n")
				.append(body == null ? "" : body).toString();
	}

	private synchronized int next() {
		return ++cseq;
	}

	/** The first REGISTER, sent when the socket opens. */
	public String createRegister() {
		return request("REGISTER", "sip:" + loginData.getDomain(), "<" + aor() + ">", next(), null, null, null);
	}

	/**
	 * A MESSAGE carrying a ChatMessage: the text as body, or null, and the metadata, or null.
	 */
	public String createMessage(String body, List<Metadata> meta) throws JsonProcessingException {
		ChatMessage message = new ChatMessage();
		message.setBody(body);
		message.setMeta(meta);
		message.setSender(loginData.getUserId());
		return request("MESSAGE", target(), "<" + target() + ">", next(), null, "application/json", mapper.writeValueAsString(message));
	}

	/** An INVITE offering the given SDP. */
	public String createInvite(String sdp) {
		return request("INVITE", target(), "<" + target() + ">", next(), null, "application/sdp", sdp);
	}

	/**
	 * Reads one frame. Answers what SIP asks of the client on the given socket: a digest challenge
	 * to the REGISTER gets one authorized REGISTER, an accepted INVITE gets its ACK and every request
	 * of the server but ACK gets 200 OK.
	 */
	public ServerResponse parseResponse(WebSocket webSocket, String text) {
		int split = text.indexOf("\r\n\r\n");
		String head = split < 0 ? text : text.substring(0, split);
		String body = split < 0 || split + 4 >= text.length() ? null : text.substring(split + 4);
		String[] lines = head.split("\r\n");
		Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon > 0) {
				String name = lines[i].substring(0, colon).trim();
				headers.merge(name, lines[i].substring(colon + 1).trim(), (a, b) -> "Via".equalsIgnoreCase(name) ? a + ", " + b : b);
			}
		}
		String[] start = lines[0].split(" ", 3);
		String[] cseqHeader = headers.getOrDefault("CSeq", "0 -").split(" ");
		String contentType = headers.get("Content-Type");
		String type = null;
		if (contentType != null) {
			type = contentType.split(";")[0].trim();
			type = type.substring(type.indexOf('/') + 1).toLowerCase(Locale.ROOT);
		}
		if (start[0].startsWith("SIP/")) {
			int code = Integer.parseInt(start[1]);
			String command = cseqHeader[1];
			if ("REGISTER".equals(command) && (code == 401 || code == 407) && !authorizing) {
				authorizing = true;
				String challenge = headers.get(code == 401 ? "WWW-Authenticate" : "Proxy-Authenticate");
				String uri = "sip:" + loginData.getDomain();
				webSocket.send(request("REGISTER", uri, "<" + aor() + ">", next(), digest(challenge, uri), null, null));
			} else if ("INVITE".equals(command) && code >= 200 && code < 300) {
				webSocket.send(request("ACK", target(), headers.getOrDefault("To", "<" + target() + ">"), Integer.parseInt(cseqHeader[0]), null, null, null));
			}
			return new ServerResponse(command, code, type, body);
		}
		if (!"ACK".equals(start[0])) {
			StringBuilder ok = new StringBuilder("SIP/2.0 200 OK\r\n");
			for (String name : new String[]{"Via", "From", "To", "Call-ID", "CSeq"}) {
				if (headers.containsKey(name)) {
					ok.append(name).append(": ").append(headers.get(name)).append("\r\n");
				}
			}
			webSocket.send(ok.append("Content-Length: 0\r\n\r\n").toString());
		}
		return new ServerResponse(start[0], 0, type, body);
	}

	/** The Authorization value answering a Digest challenge (RFC 2617, MD5, no qop). */
	private String digest(String challenge, String uri) {
		Map<String, String> params = new TreeMap<>();
		for (String part : challenge.replaceFirst("(?i)^Digest\\s+", "").split(",")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), part.substring(eq + 1).trim().replace("\"", ""));
			}
		}
		String realm = params.getOrDefault("realm", loginData.getDomain());
		String nonce = params.get("nonce");
		String ha1 = md5(loginData.getUserId() + ":" + realm + ":" + loginData.getPassword());
		String ha2 = md5("REGISTER:" + uri);
		return "Digest username=\"" + loginData.getUserId() + "\", realm=\"" + realm + "\", nonce=\"" + nonce
				+ "\", uri=\"" + uri + "\", response=\"" + md5(ha1 + ":" + nonce + ":" + ha2) + "\", algorithm=MD5";
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
