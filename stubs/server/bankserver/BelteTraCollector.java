/*
 * Stand-in for the fraud SDK's collection server (a stand-in, not the vendor's software), a loopback
 * server of its own that BankServer starts with it (its headers keep their case, as the SDK reads
 * Set-Cookie and X-Checksum-NG as written); point the app's setting beltetra.server at url(). The SDK's first request (unencrypted) carries its session AES key,
 * wrapped with RSA-OAEP/SHA-256 for the server key in data/beltetra/server-key.pem (the app ships
 * the public half as the asset tmSdkKey.pem); the answer sets the device tag and visit cookies and
 * asks for the device data. Every later request names its visit cookie and comes AES-CBC encrypted
 * with that key (16-byte IV first, optionally gzipped inside); the server decrypts it, stores the
 * request and answers encrypted in the same way.
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class BelteTraCollector {

    static final String DEVICE_TAG = "tmdt";
    static final String VISIT = "tmvisit";
    /** The device data the first answer asks for (callback 1). */
    static final List<String> DEVICE_PARTS = List.of("build", "battery", "root", "hook", "network", "storage", "inputMethods",
            "overlayApps", "telephony", "services", "properties", "manifest", "app", "location");

    private static final SecureRandom RANDOM = new SecureRandom();
    private final PrivateKey key;
    private final MockWebServer server = new MockWebServer();
    /** The session keys, by visit cookie. */
    private final Map<String, byte[]> sessions = new ConcurrentHashMap<>();
    /** Every request received and decrypted, as its JSON tree, in order. */
    public final List<JsonNode> stored = Collections.synchronizedList(new ArrayList<>());

    BelteTraCollector(Path dataDir) throws Exception {
        String pem = Files.readString(dataDir.resolve("beltetra/server-key.pem")).replaceAll("-----[^-]+-----|\\s", "");
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
    }

    BelteTraCollector start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** The collection address, e.g. http://127.0.0.1:41235/beltetra. */
    public String url() {
        return server.url("/beltetra").toString();
    }

    void close() throws IOException {
        server.shutdown();
    }

    private MockResponse handle(RecordedRequest request) throws Exception {
        byte[] body = request.getBody().readByteArray();
        String compression = request.getHeader("X-AFS-SDK-Compression");
        if (compression == null) compression = request.getHeader("AFS-SDK-Compression");
        boolean gzip = "gzip".equals(compression);
        String visit = cookie(request.getHeader("Cookie"), VISIT);
        byte[] sessionKey = visit == null ? null : sessions.get(visit);
        if ("application/json".equals(request.getHeader("Content-Type"))) {
            // The handshake: the d20 argument of its a3 message is the wrapped session key.
            JsonNode handshake = read(gzip ? gunzip(body) : body, 1);
            stored.add(handshake);
            String wrapped = null;
            for (JsonNode arg : handshake.path("b1").path(0).path("b3")) {
                if (arg.path("b5").asText().equals("d20")) wrapped = arg.path("b6").asText();
            }
            if (wrapped == null) return new MockResponse().setResponseCode(400).setBody("no session key");
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            sessionKey = rsa.doFinal(Base64.getMimeDecoder().decode(wrapped));
            visit = UUID.randomUUID().toString();
            sessions.put(visit, sessionKey);
            String ask = "{\"c1\":[{\"c4\":\"collect\",\"c2\":{\"c26\":" + BankServer.JSON.writeValueAsString(DEVICE_PARTS) + "},\"c3\":1}]}";
            return reply(sessionKey, ask)
                    .addHeader("Set-Cookie", DEVICE_TAG + "=" + UUID.randomUUID())
                    .addHeader("Set-Cookie", VISIT + "=" + visit + "; Max-Age=1800")
                    .setHeader("X-Checksum-NG", DEVICE_TAG);
        }
        if (sessionKey == null) return new MockResponse().setResponseCode(401).setBody("unknown visit");
        byte[] plain = aes(Cipher.DECRYPT_MODE, sessionKey, Arrays.copyOf(body, 16), Arrays.copyOfRange(body, 16, body.length));
        String version = request.getHeader("X-AFS-SDK-Protocol-Version");
        stored.add(read(gzip ? gunzip(plain) : plain, version == null ? 1 : Integer.parseInt(version)));
        return reply(sessionKey, "{\"c1\":[]}");
    }

    /** The stored messages of one type (b4), from all requests, in order of arrival. */
    public List<JsonNode> messages(String type) {
        List<JsonNode> out = new ArrayList<>();
        synchronized (stored) {
            for (JsonNode r : stored) for (JsonNode m : r.path("b1")) if (m.path("b4").asText().equals(type)) out.add(m);
        }
        return out;
    }

    /** The stored answers (b2) to the down message with this callback id. */
    public List<JsonNode> responses(long callbackId) {
        List<JsonNode> out = new ArrayList<>();
        synchronized (stored) {
            for (JsonNode r : stored) for (JsonNode m : r.path("b2")) if (m.path("c3").asLong() == callbackId) out.add(m);
        }
        return out;
    }

    // Protocol 2 is MessagePack, protocol 1 JSON.
    private static JsonNode read(byte[] bytes, int version) throws IOException {
        if (version == 2) return new ObjectMapper(new org.msgpack.jackson.dataformat.MessagePackFactory()).readTree(bytes);
        return BankServer.JSON.readTree(bytes);
    }

    private static MockResponse reply(byte[] sessionKey, String json) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] encrypted = aes(Cipher.ENCRYPT_MODE, sessionKey, iv, json.getBytes(StandardCharsets.UTF_8));
        return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(iv).write(encrypted));
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return null;
    }
}
