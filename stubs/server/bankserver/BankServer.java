/*
 * Stand-in bank server (a stand-in, not the bank's software): a small local HTTP server on loopback
 * that answers the calls the app makes, so that the app can run and be tested without the bank.
 * It implements only those calls: the JSON-RPC 2.1 activation and authentication services, the
 * adaptive-engine calls BankService/<method> (public, protected, session and signed), the prelogin
 * data, push registration, the balance chart, element validity, wallet push tokenization, the
 * backend session, the token's key provisioning (DSKPP, see Dskpp) and token management (see
 * Mtm). The virtual branch has its own stand-in, stubs/server/virtualbranch. It keeps real state
 * (issued activation codes, registered tokens with their keys, sessions, accounts) and checks what
 * the app computes with the same algorithms (RSA session key, HMAC-SHA256 request signatures,
 * OCRA/HOTP one-time passwords).
 * Screens, lists and prelogin data come from the JSON files under stubs/server/data, written with
 * "data#type" as the first key of every typed object, as the app's parsers need.
 * Start: new BankServer(BankServer.defaultDataDir()).start(), then set the system property
 * bank.server (the app's server address, network.TokenConfig) to url().
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BankServer implements AutoCloseable {

    /** HTTP status of an adaptive-engine answer that carries an error body. */
    public static final int ERROR_STATUS = 555;

    static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path dataDir;
    private final KeyPair remotingKey;
    private final byte[] jwtKey = new byte[32];
    private final Dskpp dskpp = new Dskpp(this);
    private final Mtm mtm = new Mtm(this);
    private HttpServer http;

    /** Activation codes that the bank issued, by code. */
    final Map<String, Enrollment> enrollments = new ConcurrentHashMap<>();
    /** Registered tokens, by serial number: the key their OTPs are checked with (OTP_NET of a provisioned token). */
    final Map<String, Otp.Token> tokens = new ConcurrentHashMap<>();
    /** The slot keys of the tokens provisioned here, by serial number and slot name. */
    final Map<String, Map<String, Otp.Token>> slots = new ConcurrentHashMap<>();
    /** Installations of the token app registered through token management, by launch code. */
    final Map<String, Mtm.App> apps = new ConcurrentHashMap<>();
    /** Open sessions, by session id (the authId of authenticate). */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Recovery codes, by user (state.json's recoveryCodes); setupRecoverCode keeps the app's under its key id. */
    final Map<String, String> recoveryCodes = new ConcurrentHashMap<>();
    /** HMAC keys stored with storeHMAC, by the download id of the installation. */
    final Map<String, byte[]> hmacKeys = new ConcurrentHashMap<>();
    /** The last challenge handed out, by download id ("" without one). */
    final Map<String, String> challenges = new ConcurrentHashMap<>();
    final Bank bank;
    /** The fraud SDK's collection server (BelteTraCollector), started and closed with this one. */
    public final BelteTraCollector belteTra;

    static final class Enrollment {
        final String user;
        final String identificationCode;
        final int maxCounter;
        int retryCounter;
        boolean used;
        /** The activation code's second half, sent to the user by SMS on init2PhaseActivation. */
        String smsCode;

        Enrollment(String user, String identificationCode, int maxCounter) {
            this.user = user;
            this.identificationCode = identificationCode;
            this.maxCounter = maxCounter;
            this.retryCounter = maxCounter;
        }
    }

    static final class Session {
        final String id;
        final String clientId;
        final byte[] seed;
        String sessionToken;
        String pushHandle;
        /** The documents uploaded in this session, by file name. */
        final Map<String, byte[]> documents = new ConcurrentHashMap<>();

        Session(String id, String clientId, byte[] seed) {
            this.id = id;
            this.clientId = clientId;
            this.seed = seed;
        }
    }

    /** An error that the server answers with its code and message. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public BankServer(Path dataDir) throws Exception {
        this.dataDir = dataDir;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        remotingKey = generator.generateKeyPair();
        RANDOM.nextBytes(jwtKey);
        JsonNode state = JSON.readTree(dataDir.resolve("state.json").toFile());
        for (JsonNode e : state.path("enrollments")) {
            enrollments.put(e.path("code").asText(), new Enrollment(e.path("user").asText(),
                    e.path("identificationCode").asText(), e.path("maxCounter").asInt(3)));
        }
        for (JsonNode t : state.path("tokens")) {
            registerToken(t.path("serial").asText(), Otp.hex(t.path("key").asText()), t.path("suite").asText(), t.path("counter").asLong());
        }
        for (JsonNode c : state.path("recoveryCodes")) recoveryCodes.put(c.path("user").asText(), c.path("code").asText());
        bank = new Bank(this, state.path("accounts"), state.path("cards"));
        belteTra = new BelteTraCollector(dataDir);
    }

    /** Finds the data folder beside these sources, from the module or the project root. */
    public static Path defaultDataDir() {
        for (String p : new String[]{"stubs/server/data", "../stubs/server/data"}) {
            if (Files.isDirectory(Paths.get(p))) return Paths.get(p).toAbsolutePath().normalize();
        }
        throw new IllegalStateException("stubs/server/data not found from " + Paths.get("").toAbsolutePath());
    }

    public BankServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        belteTra.start();
        return this;
    }

    /** The base address, e.g. http://127.0.0.1:41234; services live under it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The public half of the key that authenticate's secret is encrypted with. */
    public RSAPublicKey remotingPublicKey() {
        return (RSAPublicKey) remotingKey.getPublic();
    }

    /** The remoting key's modulus and exponent in hex, the form the app's key settings take. */
    public String remotingModulusHex() {
        return remotingPublicKey().getModulus().toString(16);
    }

    public String remotingExponentHex() {
        return remotingPublicKey().getPublicExponent().toString(16);
    }

    /** Issues an activation code for a user, as the bank does on enrollment; the code goes out by letter or SMS. */
    public String issueActivationCode(String user) {
        String code = String.format("%08d", RANDOM.nextInt(100_000_000));
        String identificationCode = String.format("%08d", RANDOM.nextInt(100_000_000));
        enrollments.put(code, new Enrollment(user, identificationCode, 3));
        return code;
    }

    /** The last SMS the bank sent for an activation code (the code's second half), or null. */
    public String sentSms(String activationCode) {
        Enrollment e = enrollments.get(activationCode);
        return e == null ? null : e.smsCode;
    }

    /** The silent actions the app reported, oldest first, each as "method tag". */
    public java.util.List<String> reportedEvents() {
        synchronized (bank.events) {
            return new java.util.ArrayList<>(bank.events);
        }
    }

    /** The data the app sent with its last silent action of that tag. */
    public java.util.Map<String, String> reportedData(String tag) {
        synchronized (bank.events) {
            return bank.eventData.get(tag);
        }
    }

    /** Registers a token's serial number, OTP key and OCRA suite, as provisioning does. */
    public void registerToken(String serial, byte[] key, String suite, long counter) {
        tokens.put(serial, new Otp.Token(key, suite, counter));
    }

    /** The push handles that the app registered in its open sessions. */
    public java.util.List<String> pushHandles() {
        java.util.List<String> handles = new java.util.ArrayList<>();
        for (Session s : sessions.values()) if (s.pushHandle != null) handles.add(s.pushHandle);
        return handles;
    }

    /**
     * A PSD2 approval push as the bank sends it: a JWS (RS256, the remoting key) whose header names
     * the token's serial number and whose body carries the request's fields ("c") and its MACs ("m").
     */
    public String psd2Push(String serial, Map<String, String> request) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString(JSON.writeValueAsBytes(Map.of("alg", "RS256", "t", serial, "v", "1")));
        String body = b64.encodeToString(JSON.writeValueAsBytes(Map.of("c", request, "m", java.util.List.of(), "t", UUID.randomUUID().toString())));
        java.security.Signature rsa = java.security.Signature.getInstance("SHA256withRSA");
        rsa.initSign(remotingKey.getPrivate());
        rsa.update((head + "." + body).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64.encodeToString(rsa.sign());
    }

    @Override
    public void close() {
        if (http != null) http.stop(0);
        try {
            belteTra.close();
        } catch (IOException ignored) {
            // already down
        }
    }

    // Routes: /ActivationService/<method>, /AuthenticationService/<method>, /TokenService (key
    // provisioning), /TokenService/keys... (token management) and /mobile/BankService/<method>
    // (or MobileDemo) of the adaptive engine.
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] seg = path.replaceAll("^/+", "").split("/");
            if (seg.length >= 3 && seg[0].equals("mobile")) {
                bank.handle(ex, seg[seg.length - 1], body);
            } else if (seg[0].equals("ActivationService")) {
                rpc(ex, body, true);
            } else if (seg[0].equals("AuthenticationService")) {
                rpc(ex, body, false);
            } else if (path.equals("/TokenService")) {
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + path;
                send(ex, 200, "application/dskpp+xml", dskpp.provision(body, url).getBytes(StandardCharsets.UTF_8), null);
            } else if (path.startsWith("/TokenService/keys")) {
                send(ex, 200, "application/json", mtm.handle(body), null);
            } else if (path.equals("/documents/statement.pdf")) {
                send(ex, 200, "application/pdf", Documents.statement(bank), null);
            } else if (path.startsWith("/documents/uploads/")) {
                Documents.serve(this, ex, path.substring("/documents/uploads/".length()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // JSON-RPC 2.1: {"jsonrpc":"2.1","headers":{..},"method":M,"params":{..},"footers":{..},"id":0}.
    private void rpc(HttpExchange ex, byte[] body, boolean activation) throws IOException {
        JsonNode request = JSON.readTree(body);
        ObjectNode answer = JSON.createObjectNode();
        answer.put("jsonrpc", "2.1");
        try {
            if (!"2.1".equals(request.path("jsonrpc").asText())) throw new Failure(1001, "Incorrect protocol version");
            JsonNode params = request.path("params");
            String downloadId = ex.getRequestHeaders().getFirst("downloadID");
            ObjectNode result = activation ? activation(request.path("method").asText(), params)
                    : authentication(params, downloadId == null ? "" : downloadId);
            if (result != null) answer.set("result", result);
            // The services the bank offers (both here), which the app keeps for its launcher shortcuts.
            if (activation) answer.putObject("headers").put("services/bankingAvailable", "true").put("services/tokenAvailable", "true");
            // A new session's cookie, which session calls bring back.
            if (result != null && result.has("authId"))
                ex.getResponseHeaders().add("Set-Cookie", "session=" + result.path("authId").asText() + "; Path=/; HttpOnly");
        } catch (Failure f) {
            ObjectNode error = answer.putObject("error");
            error.put("code", f.code);
            error.put("message", f.getMessage());
        }
        send(ex, 200, "application/json", JSON.writeValueAsBytes(answer), null);
    }

    private static ObjectNode typed(String type) {
        ObjectNode node = JSON.createObjectNode();
        node.put("data#type", type);
        return node;
    }

    private ObjectNode activation(String method, JsonNode params) {
        switch (method) {
            case "init2PhaseActivation": {
                Enrollment e = enrollments.get(params.path("code").asText());
                if (e == null) throw new Failure(100000001, "Unknown activation code");
                synchronized (e) {
                    if (e.used || e.retryCounter <= 0) throw new Failure(100000002, "Activation code is no longer valid");
                    e.retryCounter--;
                    e.smsCode = String.format("%08d", RANDOM.nextInt(100_000_000));
                    ObjectNode r = typed("smap:Init2PhaseActivationResult");
                    r.put("retryCounter", e.retryCounter);
                    r.put("eta", 60);
                    r.put("message", e.identificationCode);
                    r.put("activeRecoveryCode", recoveryCodes.containsKey(e.user));
                    r.put("maxCounter", e.maxCounter);
                    return r;
                }
            }
            case "activateWithOTP": {
                String serial = params.path("tokenId").asText();
                checkOtp(serial, params.path("slot").asText(""), params.path("otp").asText(), null);
                ObjectNode r = typed("smap:ActivationResult");
                r.put("downloadId", UUID.nameUUIDFromBytes(serial.getBytes(StandardCharsets.UTF_8)).toString());
                return r;
            }
            case "initRecoveryCodeActivation": {
                // The user id and the code come AES/GCM-encrypted under a fresh key that the app wraps with the remoting key.
                byte[] key = decrypt(params.path("symmetricKey").asText());
                String user = open(key, params.path("identifier").asText());
                String stored = recoveryCodes.get(user);
                if (stored == null || !stored.equals(open(key, params.path("recoveryCode").asText()))) throw new Failure(100000003, "Wrong recovery code");
                // A new activation code for the user; the app starts the two-phase activation with it.
                ObjectNode r = typed("smap:InitRecoveryCodeActivationResult");
                r.put("identificationCode", issueActivationCode(user));
                return r;
            }
            case "setupRecoverCode": {
                String code = open(decrypt(params.path("symmetricKey").asText()), params.path("recoveryCode").asText());
                if (code.length() < 6) throw new Failure(100000004, "Recovery code too short");
                recoveryCodes.put(params.path("keyId").asText(), code);
                return null;
            }
            default:
                throw new Failure(1003, "Unknown method " + method);
        }
    }

    // The authentication requests carry their kind in params.requestType; authenticate has none.
    private ObjectNode authentication(JsonNode params, String downloadId) {
        String type = params.path("requestType").asText("");
        switch (type) {
            case "": {
                byte[] seed = decrypt(params.path("secret").asText());
                if (seed.length != 32) throw new Failure(300002, "Secret must be 32 bytes");
                String id = UUID.randomUUID().toString();
                sessions.put(id, new Session(id, params.path("key_id").asText(), seed));
                ObjectNode r = typed("smap:AuthenticationResult");
                r.put("authId", id);
                return r;
            }
            case "challenge": {
                String challenge = String.format("%08d", RANDOM.nextInt(100_000_000));
                challenges.put(downloadId, challenge);
                ObjectNode r = typed("smap:ChallengeResult");
                r.put("challenge", challenge);
                return r;
            }
            case "store_hmac_secret": {
                // The client's HMAC key comes encrypted with the remoting key; it signs the
                // protected calls of the installation that sent it.
                JsonNode secret = params.path("secrets").path(0);
                if (downloadId.isEmpty() || !secret.isTextual()) throw new Failure(1001, "HMAC secret missing");
                hmacKeys.put(downloadId, decrypt(secret.asText()));
                return null;
            }
            case "validate_otp":
                checkOtp(params.path("key_id").asText(), params.path("otp").asText(), null);
                return null;
            default:
                throw new Failure(1003, "Unknown request type " + type);
        }
    }

    /** Decrypts a Base64 secret that the app encrypted with the remoting public key. */
    byte[] decrypt(String secret) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, remotingKey.getPrivate());
            return rsa.doFinal(Base64.getDecoder().decode(secret));
        } catch (Exception e) {
            throw new Failure(300002, "Secret cannot be decrypted");
        }
    }

    /** Decrypts a Base64 value that the app encrypted with AES/GCM under key (twelve zero bytes as IV, see crypto.createCipherParams). */
    static String open(byte[] key, String value) {
        try {
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, new byte[12]));
            return new String(aes.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Failure(300002, "Value cannot be decrypted");
        }
    }

    /** Checks an OTP (or, with a challenge, a challenge response) of a registered token. */
    void checkOtp(String serial, String otp, String challenge) {
        checkOtp(serial, "", otp, challenge);
    }

    /** The same with the key of one slot of a provisioned token; an unknown slot name takes the token's OTP key. */
    void checkOtp(String serial, String slot, String otp, String challenge) {
        Otp.Token token = slots.getOrDefault(serial, Map.of()).getOrDefault(slot, tokens.get(serial));
        if (token == null) throw new Failure(100000005, "Unknown token");
        if (!token.verify(otp, challenge)) throw new Failure(100000006, "Wrong OTP");
    }

    /** Finds the session of a request by its sessionID header; an unknown one is an expired session. */
    Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) throw new Failure(100102, "Session expired");
        return s;
    }

    /** A session token for the backend: user, expiry and an HMAC-SHA256 over both. */
    String sessionToken(Session s) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String payload = b64.encodeToString(JSON.writeValueAsBytes(Map.of("sub", s.clientId, "sid", s.id,
                "exp", System.currentTimeMillis() / 1000 + 900)));
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        return head + "." + payload + "." + b64.encodeToString(hmac(jwtKey, (head + "." + payload).getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    JsonNode data(String name) throws IOException {
        Path file = dataDir.resolve(name);
        return Files.isRegularFile(file) ? JSON.readTree(file.toFile()) : null;
    }

    static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /** Runs the server until stopped and prints its address; the start command uses this. */
    public static void main(String[] args) throws Exception {
        BankServer server = new BankServer(args.length > 0 ? Paths.get(args[0]) : defaultDataDir()).start();
        System.out.println("bank stand-in listening at " + server.url());
        Thread.currentThread().join();
    }

    static ArrayNode array() {
        return JSON.createArrayNode();
    }
}
