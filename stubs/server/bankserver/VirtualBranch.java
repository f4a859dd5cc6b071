/*
 * Part of the stand-in bank server (see BankServer): the HTTP routes of the virtual branch under
 * /vb/ (the address the app's virtual-branch setting names). It hands out its RSA public key,
 * draws and checks captchas, admits users by captcha or by the backend session token (sent in
 * the clear or RSA-encrypted), stores chat files and issues TURN credentials as the TURN REST
 * convention computes them. The chat WebSocket named in wsUrl is not served.
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class VirtualBranch {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final BankServer server;
    private final KeyPair key;
    private final byte[] turnSecret = new byte[32];
    /** Captcha text by the uuid of the user who asked for it. */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Uploaded chat files by download key. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    VirtualBranch(BankServer server) throws Exception {
        this.server = server;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        key = generator.generateKeyPair();
        RANDOM.nextBytes(turnSecret);
    }

    void handle(HttpExchange ex, String route, byte[] body) throws Exception {
        Map<String, String> query = BankServer.form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        ObjectNode answer = BankServer.JSON.createObjectNode();
        switch (route) {
            case "":
                answer.put("public_key", Base64.getEncoder().encodeToString(key.getPublic().getEncoded()));
                break;
            case "authAdapters/captcha": {
                String text = String.format("%05d", RANDOM.nextInt(100_000));
                captchas.put(query.getOrDefault("uuid", ""), text);
                BankServer.send(ex, 200, "image/png", draw(text), null);
                return;
            }
            case "authAdapters/captcha/": {
                String expected = captchas.remove(query.getOrDefault("uuid", ""));
                admit(answer, expected != null && expected.equals(query.get("captcha")), query.get("displayName"), "Wrong captcha");
                break;
            }
            case "authAdapters/custom/": {
                JsonNode auth = BankServer.JSON.readTree(body).path("authData");
                admit(answer, validToken(auth.path("sessionToken").asText(auth.path("jwt").asText())), query.get("displayName"), "Not signed in");
                break;
            }
            case "authAdapters/authUser/": {
                boolean ok = false;
                for (Map.Entry<String, String> e : query.entrySet()) {
                    if (!e.getKey().equals("uuid") && !e.getKey().equals("validate")) ok |= validToken(decrypt(e.getValue()));
                }
                admit(answer, ok, null, "Not signed in");
                break;
            }
            case "server/chat-upload.php": {
                Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                byte[] file = parts.get("selectFile");
                if (file == null) throw new BankServer.Failure(400, "No file");
                String name = new String(parts.getOrDefault("uploadKey", new byte[0]), StandardCharsets.UTF_8) + "-" + UUID.randomUUID();
                files.put(name, file);
                answer.put("filename", name);
                answer.put("uploadname", name);
                break;
            }
            case "server/chat-download.php": {
                byte[] file = files.get(query.getOrDefault("downloadKey", ""));
                if (file == null) {
                    BankServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8), null);
                } else {
                    BankServer.send(ex, 200, "application/octet-stream", file,
                            Map.of("Content-Disposition", query.getOrDefault("disposition", "attachment")));
                }
                return;
            }
            case "turn/rest.php": {
                Map<String, String> form = BankServer.form(new String(body, StandardCharsets.UTF_8));
                long ttl = 86_400;
                String username = (System.currentTimeMillis() / 1000 + ttl) + ":" + form.getOrDefault("username", "");
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(turnSecret, "HmacSHA1"));
                answer.put("username", username);
                answer.put("password", Base64.getEncoder().encodeToString(mac.doFinal(username.getBytes(StandardCharsets.UTF_8))));
                answer.put("ttl", ttl);
                answer.putArray("uris").add("turn:127.0.0.1:3478?transport=udp");
                break;
            }
            default:
                BankServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                return;
        }
        BankServer.send(ex, 200, "application/json", BankServer.JSON.writeValueAsBytes(answer), null);
    }

    private void admit(ObjectNode answer, boolean ok, String displayName, String reason) {
        answer.put("success", ok);
        answer.put("code", ok ? 0 : 401);
        if (displayName != null) answer.put("displayName", displayName);
        if (ok) {
            answer.put("wsUrl", server.url().replace("http:", "ws:") + "/vb/ws/" + UUID.randomUUID());
        } else {
            answer.put("reason", reason);
        }
    }

    // A session token is valid when the bank issued it to a session that is still open.
    private boolean validToken(String token) {
        for (BankServer.Session s : server.sessions.values()) {
            if (token != null && token.equals(s.sessionToken)) return true;
        }
        return false;
    }

    // A value encrypted with the public key of "/" is decrypted; any other comes in the clear.
    private String decrypt(String value) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key.getPrivate());
            return new String(rsa.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    // Digits 0-9 as 3x5 pixel glyphs, one row per three bits.
    private static final int[] GLYPHS = {075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    private static byte[] draw(String text) throws IOException {
        int scale = 5;
        BufferedImage image = new BufferedImage(text.length() * 4 * scale + scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < text.length(); i++) {
            int glyph = GLYPHS[text.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph >> ((4 - row) * 3 + (2 - col)) & 1) == 0) continue;
                    for (int dx = 0; dx < scale; dx++) for (int dy = 0; dy < scale; dy++) {
                        image.setRGB(scale + (i * 4 + col) * scale + dx, scale + row * scale + dy, 0x333333);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // The parts of a multipart/form-data body by their field names.
    private static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new ConcurrentHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(field, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
