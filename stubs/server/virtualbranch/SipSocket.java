/*
 * Part of the stand-in virtual-branch server (see VirtualBranchServer): one SIP-over-WebSocket chat
 * socket. It registers a login handed out by getFSLogin after a digest challenge, then plays the
 * branch agent: a text chat is queued and connected at once, every text the customer sends is
 * stored on the login and echoed back by the agent, a call's SDP offer is answered and the agent
 * connects after the ACK. The customer's DISCONNECTED signal ends the session; the customer then
 * closes the socket.
 */
package virtualbranch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.WebSocket;

final class SipSocket extends VirtualBranchServer.Socket {
    private final VirtualBranchServer server;
    private final String callId = VirtualBranchServer.hex(8);
    private final String tag = VirtualBranchServer.hex(4);
    private VirtualBranchServer.Login login;
    private int cseq;

    SipSocket(VirtualBranchServer server) {
        this.server = server;
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        int split = text.indexOf("\r\n\r\n");
        String[] lines = (split < 0 ? text : text.substring(0, split)).split("\r\n");
        String body = split < 0 ? "" : text.substring(split + 4);
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
            }
        }
        String method = lines[0].split(" ")[0];
        switch (method) {
            case "SIP/2.0":
                return;
            case "REGISTER":
                register(socket, headers);
                return;
            case "ACK":
                if (login != null && "CALL".equals(login.state)) {
                    agentConnects(socket, true);
                }
                return;
            default:
                break;
        }
        if (login == null || "NEW".equals(login.state)) {
            socket.send(answer(headers, 403, "Forbidden", null, null));
            return;
        }
        switch (method) {
            case "MESSAGE":
                socket.send(answer(headers, 200, "OK", null, null));
                message(socket, body);
                break;
            case "INVITE":
                login.state = "CALL";
                socket.send(answer(headers, 200, "OK", "application/sdp", answerSdp(body)));
                break;
            case "BYE":
                login.state = "ENDED";
                socket.send(answer(headers, 200, "OK", null, null));
                break;
            default:
                socket.send(answer(headers, 405, "Method Not Allowed", null, null));
        }
    }

    private void register(WebSocket socket, Map<String, String> headers) {
        String from = String.valueOf(headers.get("From"));
        String user = from.replaceFirst(".*<sip:([^@>]*)@.*", "$1");
        VirtualBranchServer.Login candidate = server.logins.get(user);
        String authorization = headers.get("Authorization");
        if (candidate == null) {
            socket.send(answer(headers, 404, "Not Found", null, null));
        } else if (authorization == null) {
            socket.send(answer(headers, 401, "Unauthorized", null, null)
                    .replace("Content-Length", "WWW-Authenticate: Digest realm=\"" + VirtualBranchServer.DOMAIN
                            + "\", nonce=\"" + candidate.nonce + "\", algorithm=MD5\r\nContent-Length"));
        } else if (digestMatches(candidate, authorization)) {
            login = candidate;
            login.state = "REGISTERED";
            socket.send(answer(headers, 200, "OK", null, null));
            if ("CHAT".equals(login.channel)) {
                ObjectNode queued = VirtualBranchServer.JSON.createObjectNode();
                queued.putObject("info").put("queueorder", 1).put("queuetime", 30.0).put("working", true);
                send(socket, queued);
                agentConnects(socket, false);
            }
        } else {
            socket.send(answer(headers, 403, "Forbidden", null, null));
        }
    }

    private static boolean digestMatches(VirtualBranchServer.Login login, String authorization) {
        Map<String, String> params = new TreeMap<>();
        for (String part : authorization.replaceFirst("(?i)^Digest\\s+", "").split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
            }
        }
        String ha1 = VirtualBranchServer.md5(login.userId + ":" + VirtualBranchServer.DOMAIN + ":" + login.password);
        String ha2 = VirtualBranchServer.md5("REGISTER:" + params.get("uri"));
        return login.nonce.equals(params.get("nonce"))
                && VirtualBranchServer.md5(ha1 + ":" + login.nonce + ":" + ha2).equals(params.get("response"));
    }

    /** The agent takes the chat: connected signal, the agent's names and, for a call, the open microphone and camera. */
    private void agentConnects(WebSocket socket, boolean call) {
        ObjectNode message = VirtualBranchServer.JSON.createObjectNode();
        ArrayNode meta = message.putArray("meta");
        meta.addObject().put("category", "SIGNAL").put("name", "CONNECTED");
        meta.addObject().put("category", "INFO").put("name", "agentFirstName").put("value", "Ana");
        meta.addObject().put("category", "INFO").put("name", "agentLastName").put("value", "Agent");
        meta.addObject().put("category", "INFO").put("name", "agentSipName").put("value", VirtualBranchServer.AGENT);
        if (call) {
            meta.addObject().put("category", "SIGNAL").put("name", "AUDIOUNMUTED").put("value", false);
            if ("videochat".equals(login.list)) {
                meta.addObject().put("category", "SIGNAL").put("name", "VIDEOUNMUTED").put("value", false);
            }
        }
        send(socket, message);
    }

    private void message(WebSocket socket, String body) {
        JsonNode message;
        try {
            message = VirtualBranchServer.JSON.readTree(body);
        } catch (Exception e) {
            return;
        }
        boolean signal = false;
        for (JsonNode meta : message.path("meta")) {
            if ("SIGNAL".equals(meta.path("category").asText())) {
                signal = true;
                if ("DISCONNECTED".equals(meta.path("name").asText())) {
                    login.state = "ENDED";
                    return;
                }
            }
        }
        if (!signal && message.hasNonNull("body")) {
            String text = message.get("body").asText();
            login.received.add(text);
            ObjectNode echo = VirtualBranchServer.JSON.createObjectNode().put("body", text).put("sender", VirtualBranchServer.AGENT);
            send(socket, echo);
        }
    }

    /** A MESSAGE from the agent to the registered login. */
    private void send(WebSocket socket, ObjectNode chatMessage) {
        String json = chatMessage.toString();
        String aor = "sip:" + login.userId + "@" + VirtualBranchServer.DOMAIN;
        socket.send("MESSAGE " + aor + " SIP/2.0\r\n"
                + "Via: SIP/2.0/WSS " + VirtualBranchServer.DOMAIN + ";branch=z9hG4bK" + VirtualBranchServer.hex(4) + "\r\n"
                + "Max-Forwards: 70\r\n"
                + "To: <" + aor + ">\r\n"
                + "From: <sip:" + VirtualBranchServer.AGENT + "@" + VirtualBranchServer.DOMAIN + ">;tag=" + tag + "\r\n"
                + "Call-ID: " + callId + "\r\n"
                + "CSeq: " + (++cseq) + " MESSAGE\r\n"
                + "Content-Type: application/json\r\n"
                + "Content-Length: " + json.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + json);
    }

    private static String answer(Map<String, String> headers, int code, String reason, String contentType, String body) {
        StringBuilder sb = new StringBuilder("SIP/2.0 ").append(code).append(' ').append(reason).append("\r\n");
        for (String name : new String[]{"Via", "From", "To", "Call-ID", "CSeq"}) {
            if (headers.containsKey(name)) {
                sb.append(name).append(": ").append(headers.get(name));
                if (name.equals("To") && code >= 200 && !headers.get(name).contains(";tag=")) {
                    sb.append(";tag=").append(VirtualBranchServer.hex(4));
                }
                sb.append("\r\n");
            }
        }
        if (contentType != null) {
            sb.append("Content-Type: ").append(contentType).append("\r\n");
        }
        byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        return sb.append("Content-Length: ").append(content.length).append("\r\n\r\n").append(body == null ? "" : body).toString();
    }

    /** The agent's answer to an SDP offer: the offer's media, with the agent's origin, ICE credentials, DTLS role and direction. */
    private static String answerSdp(String offer) {
        StringBuilder sdp = new StringBuilder();
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("o=")) {
                line = "o=- " + System.currentTimeMillis() + " 2 IN IP4 127.0.0.1";
            } else if (line.startsWith("a=ice-ufrag:")) {
                line = "a=ice-ufrag:" + VirtualBranchServer.hex(2);
            } else if (line.startsWith("a=ice-pwd:")) {
                line = "a=ice-pwd:" + VirtualBranchServer.hex(12);
            } else if (line.equals("a=setup:actpass")) {
                line = "a=setup:active";
            } else if (line.equals("a=recvonly") || line.equals("a=sendonly")) {
                // The agent sends what the customer only receives, and only receives what the customer only sends.
                line = line.equals("a=recvonly") ? "a=sendonly" : "a=recvonly";
            } else if (line.startsWith("a=candidate:") || line.isEmpty()) {
                continue;
            }
            sdp.append(line).append("\r\n");
        }
        return sdp.toString();
    }
}
