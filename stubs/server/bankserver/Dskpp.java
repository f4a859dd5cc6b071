/*
 * Part of the stand-in bank server (see BankServer): the server side of the token's key
 * provisioning, a two-pass DSKPP exchange answered with a PSKC key package, in the form the app's
 * provisioning client writes and reads (its ClientHello, its KeyProvServerFinished reader).
 * The ClientHello names the activation code's first half (ClientID) and proves the second half,
 * the one sent by SMS after init2PhaseActivation: a random value, RSA-encrypted with the server's
 * remoting key, masked with a PBKDF2 key of that half; the masked value's hex is the shared secret
 * that a MAC over client id, server address and nonce is keyed from. The answer carries one key
 * per token slot, each an authentication key (first 32 bytes) and the slot's OTP secret (next 32,
 * of which the client keeps 20), AES-CBC encrypted under a PBKDF2 key of the shared secret, with an
 * HMAC-SHA1 per key and an HMAC-SHA256 over the server id. The slots' secrets stay registered
 * with the server, so that its OTP and MAC checks use them.
 */
package bankserver;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class Dskpp {

    /** The token's slots, by the names the app asks for them, and their key usage. */
    static final String[][] SLOTS = {{"OTP_NET", "OTP"}, {"OTP_APP", "OTP"}, {"MAC_NET", "Integrity"},
            {"MAC_APP", "Integrity"}, {"CR_APP", "CR"}};
    static final String SUITE = "OCRA-1:HOTP-SHA1-8:C-QN08";
    private static final String PSKC = "urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:pskc";
    private static final String DSKPP = "urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:dskpp";
    private static final String AES_CBC = "http://www.org.w3.org/2001/04/xmlenc#aes128-cbc";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final BankServer server;

    Dskpp(BankServer server) {
        this.server = server;
    }

    /** Answers a ClientHello posted to url (the address the client was given, part of its MAC). */
    String provision(byte[] body, String url) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document hello = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        String clientId = text(hello, "ClientID");
        byte[] nonce = Base64.getDecoder().decode(text(hello, "Nonce"));
        byte[] mac = Base64.getDecoder().decode(text(hello, "Mac"));
        String data = text(hello, "Data");
        BankServer.Enrollment e = server.enrollments.get(clientId);
        if (data == null) return status("AuthenticationDataMissing");
        if (e == null) return status("AuthenticationDataInvalid");
        synchronized (e) {
            if (e.used || e.smsCode == null || e.retryCounter <= 0) return status("ProvisioningPeriodExpired");
            byte[] value = server.decrypt(data);
            byte[] mask = pbkdf2(e.smsCode.toCharArray(), nonce, 1, value.length * 8);
            for (int i = 0; i < value.length; i++) value[i] ^= mask[i];
            char[] shared = hex(value).toCharArray();
            byte[] expected = hmac("HmacSHA256", pbkdf2(shared, nonce, 1, 128),
                    BankServer.concat(clientId.getBytes(StandardCharsets.UTF_8), url.getBytes(StandardCharsets.UTF_8), nonce));
            if (!MessageDigest.isEqual(java.util.Arrays.copyOf(expected, 16), mac)) {
                e.retryCounter--;
                return status("AuthenticationDataInvalid");
            }
            e.used = true;
            return finished(e.user, shared);
        }
    }

    // The key package of a new token for the user: every slot's secret is registered before it goes out.
    private String finished(String user, char[] shared) throws Exception {
        String serial;
        do {
            serial = String.format("TK%07d", RANDOM.nextInt(10_000_000));
        } while (server.tokens.containsKey(serial));
        byte[] salt = random(16);
        SecretKeySpec encryptionKey = new SecretKeySpec(pbkdf2(shared, salt, 1000, 128), "AES");
        byte[] macKey = random(20);
        byte[] authKey = random(32);
        String serverId = "bank-stand-in";
        StringBuilder x = new StringBuilder();
        x.append("<dskpp:KeyProvServerFinished xmlns:dskpp=\"").append(DSKPP).append("\" xmlns:pskc=\"").append(PSKC)
                .append("\" Version=\"1.0\" SessionID=\"").append(serial).append("\" Status=\"Success\">")
                .append("<dskpp:KeyPackage><dskpp:ServerID>").append(serverId).append("</dskpp:ServerID>")
                .append("<dskpp:KeyContainer Version=\"1.0\"><pskc:EncryptionKey><pskc:DerivedKey><pskc:KeyDerivationMethod")
                .append(" Algorithm=\"http://www.rsasecurity.com/rsalabs/pkcs/schemas/pkcs-5v2-0#pbkdf2\"><pskc:PBKDF2-params>")
                .append("<pskc:Salt><pskc:Specified>").append(b64(salt)).append("</pskc:Specified></pskc:Salt>")
                // The client reads the key length in bits.
                .append("<pskc:IterationCount>1000</pskc:IterationCount><pskc:KeyLength>128</pskc:KeyLength>")
                .append("</pskc:PBKDF2-params></pskc:KeyDerivationMethod></pskc:DerivedKey></pskc:EncryptionKey>")
                .append("<pskc:MACMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#hmac-sha1\"><pskc:MACKey>")
                .append(encrypted(encryptionKey, macKey)).append("</pskc:MACKey></pskc:MACMethod>");
        Map<String, Otp.Token> slots = new LinkedHashMap<>();
        for (String[] slot : SLOTS) {
            byte[] secret = random(20);
            // OTP slots compute plain HOTP over their counter; the others OCRA with the suite.
            slots.put(slot[0], new Otp.Token(secret, slot[1].equals("OTP") ? "HOTP-SHA1-8" : SUITE, 0));
            byte[] cipher = cbc(encryptionKey, BankServer.concat(authKey, secret, new byte[12]));
            x.append("<pskc:KeyPackage><pskc:DeviceInfo><pskc:SerialNo>").append(serial).append("</pskc:SerialNo>")
                    .append("<pskc:UserId>").append(user).append("</pskc:UserId></pskc:DeviceInfo>")
                    .append("<pskc:Key Id=\"").append(serial).append('-').append(slot[0])
                    .append("\" Algorithm=\"urn:ietf:params:xml:ns:keyprov:pskc:OCRA-1\">")
                    .append("<pskc:AlgorithmParameters><pskc:Suite>").append(SUITE).append("</pskc:Suite>")
                    .append("<pskc:ResponseFormat Encoding=\"DECIMAL\" Length=\"8\" CheckDigits=\"false\"/></pskc:AlgorithmParameters>")
                    .append("<pskc:Data><pskc:Secret><pskc:EncryptedValue><xenc:EncryptionMethod xmlns:xenc=\"")
                    .append("http://www.w3.org/2001/04/xmlenc#\" Algorithm=\"").append(AES_CBC).append("\"/>")
                    .append("<xenc:CipherData xmlns:xenc=\"http://www.w3.org/2001/04/xmlenc#\"><xenc:CipherValue>")
                    .append(b64(cipher)).append("</xenc:CipherValue></xenc:CipherData></pskc:EncryptedValue>")
                    .append("<pskc:ValueMAC>").append(b64(hmac("HmacSHA1", macKey, cipher))).append("</pskc:ValueMAC>")
                    .append("</pskc:Secret></pskc:Data><pskc:Policy><pskc:KeyUsage>").append(slot[1]).append("</pskc:KeyUsage></pskc:Policy>")
                    .append("<pskc:Extensions><pskc:ApplicationName>").append(slot[0]).append("</pskc:ApplicationName></pskc:Extensions>")
                    .append("</pskc:Key></pskc:KeyPackage>");
        }
        // The MAC over the exchange: "MAC 1 computation", the length of a SHA-256 digest and the server id.
        byte[] mac = hmac("HmacSHA256", authKey, BankServer.concat("MAC 1 computation".getBytes(StandardCharsets.UTF_8),
                new byte[]{32}, serverId.getBytes(StandardCharsets.UTF_8)));
        x.append("</dskpp:KeyContainer></dskpp:KeyPackage><dskpp:Mac MacAlgorithm=\"")
                .append("http://www.w3.org/2001/04/xmldsig-more#hmac-sha256\">").append(b64(mac)).append("</dskpp:Mac>")
                .append("</dskpp:KeyProvServerFinished>");
        server.slots.put(serial, slots);
        server.tokens.put(serial, slots.get("OTP_NET"));
        return x.toString();
    }

    private static String encrypted(SecretKeySpec key, byte[] value) throws Exception {
        return "<xenc:EncryptionMethod xmlns:xenc=\"http://www.w3.org/2001/04/xmlenc#\" Algorithm=\"" + AES_CBC + "\"/>"
                + "<xenc:CipherData xmlns:xenc=\"http://www.w3.org/2001/04/xmlenc#\"><xenc:CipherValue>"
                + b64(cbc(key, value)) + "</xenc:CipherValue></xenc:CipherData>";
    }

    private static String status(String status) {
        return "<dskpp:KeyProvServerFinished xmlns:dskpp=\"" + DSKPP + "\" Version=\"1.0\" Status=\"" + status + "\"/>";
    }

    // AES-CBC with a random IV, sent before the cipher text.
    private static byte[] cbc(SecretKeySpec key, byte[] value) throws Exception {
        byte[] iv = random(16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return BankServer.concat(iv, aes.doFinal(value));
    }

    static byte[] pbkdf2(char[] password, byte[] salt, int iterations, int bits) throws Exception {
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password, salt, iterations, bits)).getEncoded();
    }

    private static byte[] hmac(String algorithm, byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    private static String text(Document d, String name) {
        NodeList nodes = d.getElementsByTagNameNS("*", name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte v : b) s.append(String.format("%02X", v));
        return s.toString();
    }
}
