/*
 * Stand-in virtual-branch server (a stand-in, not the bank's software): a small local server on
 * loopback that plays the bank's side of the virtual branch, so that the app's chat and call
 * screens can run and be tested without it. It serves the HTTP routes of the virtual-branch client
 * (public key, user-ID / custom / CAPTCHA authentication, chat file upload and download, TURN
 * credentials), the virtual-branch WebSocket (plan list, chat login, user, direct messages, upload
 * key) and the SIP-over-WebSocket chat socket, where it registers the login with a digest
 * challenge and acts as the branch agent: it queues and connects a text chat, stores every message
 * the customer sends and echoes it back, answers a call's SDP offer and ends the session on the
 * customer's DISCONNECTED signal. Media are not relayed.
 * Start: new VirtualBranchServer().start(), then point the app's virtual-branch address at url().
 */
package virtualbranch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class VirtualBranchServer implements AutoCloseable {

    static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** SIP domain and digest realm of the chat logins. */
    static final String DOMAIN = "vb.local";
    static final String AGENT = "agent1";
    private static final String TURN_KEY = "turn-api-key";

    private final MockWebServer server = new MockWebServer();
    private final KeyPair keyPair;
    private final byte[] turnSecret = new byte[20];

    /** Authenticated customers of the virtual-branch socket, by session token. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Chat logins handed out by getFSLogin, by SIP user id. */
    final Map<String, Login> logins = new ConcurrentHashMap<>();
    /** The last chat login handed out, by customer. */
    private final Map<String, Login> lastLogins = new ConcurrentHashMap<>();
    /** CAPTCHA texts, by request uuid. */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Uploaded chat files, by download key. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Upload keys handed out, with the customer they belong to. */
    final Map<String, String> uploadKeys = new ConcurrentHashMap<>();
    /** Direct messages, by customer. */
    final Map<String, List<ObjectNode>> directMessages = new ConcurrentHashMap<>();

    /** One chat login: its password, channel and list, and what happened on its chat socket. */
    public static final class Login {
        public final String customer;
        public final String userId;
        public final String password;
        public final String channel;
        public final String list;
        /** Texts the customer sent, in order. */
        public final List<String> received = new CopyOnWriteArrayList<>();
        /** REGISTERED, CALL (an offer answered), ENDED (DISCONNECTED received). */
        public volatile String state = "NEW";
        final String nonce = hex(16);

        Login(String customer, String userId, String password, String channel, String list) {
            this.customer = customer;
            this.userId = userId;
            this.password = password;
            this.channel = channel;
            this.list = list;
        }
    }

    public VirtualBranchServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        RANDOM.nextBytes(turnSecret);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return route(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
    }

    public VirtualBranchServer start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** The base address of the routes, ending in "/vb/". */
    public String url() {
        return server.url("/vb/").toString();
    }

    /**
     * Opens a session of the virtual-branch socket for the customer, as a successful authentication
     * does, and returns the socket's address.
     */
    public String newSession(String customer) {
        return session(customer, server.url("/vb/")).get("wsUrl").asText();
    }

    /** The chat login the server handed out to the given customer last, or null. */
    public Login loginOf(String customer) {
        return lastLogins.get(customer);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static MockResponse json(Object value) throws IOException {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(JSON.writeValueAsString(value));
    }

    private MockResponse route(RecordedRequest request) throws Exception {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (!path.startsWith("/vb/")) {
            return new MockResponse().setResponseCode(404);
        }
        path = path.substring(4);
        String method = request.getMethod();
        switch (path) {
            case "":
                return json(JSON.createObjectNode().put("public_key", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded())));
            case "authAdapters/authUser/":
                return authUser(url);
            case "authAdapters/custom/":
                return authCustom(url, JSON.readTree(request.getBody().readUtf8()));
            case "authAdapters/captcha":
                return captcha(url.queryParameter("uuid"));
            case "authAdapters/captcha/": {
                String expected = captchas.remove(String.valueOf(url.queryParameter("uuid")));
                boolean ok = expected != null && expected.equalsIgnoreCase(url.queryParameter("captcha"));
                return json(ok ? session(url.queryParameter("displayName"), url) : failure(403, "Wrong CAPTCHA"));
            }
            case "server/chat-upload.php":
                return upload(request);
            case "server/chat-download.php": {
                byte[] data = files.get(String.valueOf(url.queryParameter("downloadKey")));
                if (data == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Disposition", String.valueOf(url.queryParameter("disposition")))
                        .setBody(new Buffer().write(data));
            }
            case "turn/rest.php":
                return turn(form(request.getBody().readUtf8()));
            case "ws":
                String token = url.queryParameter("session");
                if (token == null || !sessions.containsKey(token)) {
                    return new MockResponse().setResponseCode(403);
                }
                return new MockResponse().withWebSocketUpgrade(new BranchSocket(this, sessions.get(token)));
            case "sip":
                return new MockResponse().withWebSocketUpgrade(new SipSocket(this));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private static ObjectNode failure(int code, String reason) {
        return JSON.createObjectNode().put("success", false).put("code", code).put("reason", reason);
    }

    /** A new session of the virtual-branch socket for the customer. */
    private ObjectNode session(String customer, HttpUrl url) {
        String token = hex(16);
        sessions.put(token, customer);
        String ws = url.newBuilder().encodedPath("/vb/ws").query(null).addQueryParameter("session", token).build().toString()
                .replaceFirst("^http", "ws");
        return JSON.createObjectNode().put("success", true).put("code", 0).put("displayName", customer).put("wsUrl", ws);
    }

    /** The customer is the one query value beside uuid, RSA-encrypted when it is Base64 of a key-sized block. */
    private MockResponse authUser(HttpUrl url) throws Exception {
        for (String name : url.queryParameterNames()) {
            if (name.startsWith("customer[")) {
                String value = url.queryParameter(name);
                if (value == null || value.isEmpty()) {
                    break;
                }
                return json(session(decrypt(value), url));
            }
        }
        return json(failure(401, "No customer"));
    }

    private String decrypt(String value) {
        try {
            byte[] block = Base64.getDecoder().decode(value);
            if (block.length == 256) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
                return new String(cipher.doFinal(block), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            // not an encrypted value: taken as sent
        }
        return value;
    }

    private MockResponse authCustom(HttpUrl url, JsonNode body) throws IOException {
        JsonNode authData = body.path("authData");
        if (authData.size() == 0) {
            return json(failure(401, "No authentication data"));
        }
        String displayName = url.queryParameter("displayName");
        return json(session(displayName != null ? displayName : authData.elements().next().asText(), url));
    }

    private MockResponse captcha(String uuid) throws IOException {
        String text = hex(3);
        captchas.put(String.valueOf(uuid), text);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(text, 12, 28);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    private MockResponse upload(RecordedRequest request) throws IOException {
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            return new MockResponse().setResponseCode(400);
        }
        String key = null;
        String filename = null;
        byte[] data = null;
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                if (disposition.contains("name=\"uploadKey\"")) {
                    key = part.body().readUtf8();
                } else if (disposition.contains("name=\"selectFile\"")) {
                    filename = disposition.replaceFirst(".*filename=\"([^\"]*)\".*", "$1");
                    data = part.body().readByteArray();
                }
            }
        }
        if (key == null || uploadKeys.remove(key) == null || data == null) {
            return new MockResponse().setResponseCode(403);
        }
        String uploadName = hex(8);
        files.put(uploadName, data);
        return json(JSON.createObjectNode().put("filename", filename).put("uploadname", uploadName));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** TURN REST credentials: the user name is expiry:username, the password its HMAC-SHA1 under the shared secret. */
    private MockResponse turn(Map<String, String> form) throws Exception {
        if (!TURN_KEY.equals(form.get("key")) || !"turn".equals(form.get("service"))) {
            return new MockResponse().setResponseCode(403);
        }
        long ttl = 86400;
        String username = (System.currentTimeMillis() / 1000 + ttl) + ":" + form.get("username");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(turnSecret, "HmacSHA1"));
        String password = Base64.getEncoder().encodeToString(mac.doFinal(username.getBytes(StandardCharsets.UTF_8)));
        ObjectNode answer = JSON.createObjectNode().put("username", username).put("password", password).put("ttl", ttl);
        answer.putArray("uris").add("turn:" + server.getHostName() + ":3478?transport=udp");
        return json(answer);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chat socket address handed out with each login. */
    String sipUrl() {
        return server.url("/vb/sip").toString().replaceFirst("^http", "ws");
    }

    /** The plans of the branch: one text chat, one audio and one video call plan, all served by the agent queue. */
    static ArrayNode plans(String channel, String list) {
        ArrayNode plans = JSON.createArrayNode();
        String[][] all = {{"chat-1", "CHAT", "chat"}, {"audio-1", "VIDEOCHAT", "audiochat"}, {"video-1", "VIDEOCHAT", "videochat"}};
        for (String[] plan : all) {
            if ((channel == null || channel.equals(plan[1])) && (list == null || list.equals(plan[2]))) {
                plans.addObject().put("id", plan[0]).put("channel", plan[1]).put("list", plan[2]).put("to", "agents");
            }
        }
        return plans;
    }

    /** A new chat login for the customer. */
    Login newLogin(String customer, String channel, String list) {
        Login login = new Login(customer, "u" + hex(6), hex(12), channel, list);
        logins.put(login.userId, login);
        lastLogins.put(customer, login);
        return login;
    }

    List<ObjectNode> messagesOf(String customer) {
        return directMessages.computeIfAbsent(customer, c -> new CopyOnWriteArrayList<>());
    }

    String newUploadKey(String customer) {
        String key = UUID.randomUUID().toString();
        uploadKeys.put(key, customer);
        return key;
    }

    static List<String> list(JsonNode array) {
        List<String> values = new ArrayList<>();
        array.forEach(node -> values.add(node.asText()));
        return values;
    }

    static void send(WebSocket socket, Object value) {
        try {
            socket.send(JSON.writeValueAsString(value));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base of the two socket listeners. */
    abstract static class Socket extends WebSocketListener {
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }
}
