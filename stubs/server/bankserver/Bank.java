/*
 * Part of the stand-in bank server (see BankServer): the adaptive-engine service BankService/<method>.
 * Session calls come as multipart/signed bodies: the content part (headers, blank line, JSON) and
 * a form part "shmac=..." with the HMAC-SHA256 of the content part under the session key; answers
 * to them are signed the same way. Errors are answered with HTTP 555 (or, inside a signed answer,
 * with the error content type) and the body {"code":..,"message":..}.
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Bank {

    static final String SIGNED_TYPE = "multipart/signed";
    static final String FORM_TYPE = "application/x-www-form-urlencoded";
    static final String ERROR_TYPE = "application/vnd.smap.error+json";
    static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final byte[] CRLF = "\r\n".getBytes(StandardCharsets.UTF_8);

    private final BankServer server;
    /** Account number to balance. */
    final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    /** Booked transactions, newest first, as list elements. */
    final List<ObjectNode> transactions = new ArrayList<>();
    /** Silent actions that the app reported, as "method tag". */
    final List<String> events = new ArrayList<>();
    /** The data of each silent action, by its tag: the last one reported. */
    final Map<String, Map<String, String>> eventData = new LinkedHashMap<>();
    /** Payment cards by card number: network, holder and billing address. */
    final Map<String, JsonNode> cards = new LinkedHashMap<>();
    /** Wallet tokens issued by requestWalletPushTokenization: wallet id to card number. */
    final Map<String, String> walletTokens = new LinkedHashMap<>();

    Bank(BankServer server, JsonNode accounts, JsonNode cards) {
        this.server = server;
        for (JsonNode a : accounts) balances.put(a.path("number").asText(), new BigDecimal(a.path("balance").asText()));
        for (JsonNode c : cards) this.cards.put(c.path("number").asText(), c);
    }

    /** A request as the handlers see it: its headers (outer, or of the signed part) and JSON body. */
    static final class Call {
        final Map<String, String> headers = new LinkedHashMap<>();
        JsonNode body;
        BankServer.Session signedBy;
        byte[] hmacKey;
        boolean demo;
    }

    void handle(HttpExchange ex, String method, byte[] raw) throws IOException {
        Call call = new Call();
        call.demo = ex.getRequestURI().getPath().contains("/MobileDemo/");
        ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        ObjectNode answer;
        int status = 200;
        try {
            byte[] json = raw;
            if (type != null && type.startsWith(SIGNED_TYPE)) json = verify(call, type, raw);
            call.body = json.length == 0 ? BankServer.JSON.createObjectNode() : BankServer.JSON.readTree(json);
            answer = dispatch(method, call);
        } catch (BankServer.Failure f) {
            answer = BankServer.JSON.createObjectNode();
            answer.put("code", f.code);
            answer.put("message", f.getMessage());
            status = BankServer.ERROR_STATUS;
        }
        byte[] body = BankServer.JSON.writeValueAsBytes(answer);
        String contentType = status == 200 ? JSON_TYPE : ERROR_TYPE;
        if (call.signedBy != null) {
            sendSigned(ex, "shmac", call.signedBy.seed, contentType, body);
        } else if (call.hmacKey != null) {
            sendSigned(ex, "hmac", call.hmacKey, contentType, body);
        } else {
            BankServer.send(ex, status, contentType, body, null);
        }
    }

    // Checks a multipart/signed body: every signature in the form part must match the content part.
    private byte[] verify(Call call, String type, byte[] raw) {
        String boundary = parameter(type, "boundary");
        byte[] open = ("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(raw, open, 0);
        if (start < 0) throw new BankServer.Failure(1000, "Malformed signed body");
        start += open.length;
        int end = indexOf(raw, delimiter, start);
        if (end < 0) throw new BankServer.Failure(1000, "Malformed signed body");
        byte[] content = java.util.Arrays.copyOfRange(raw, start, end);
        int sigStart = indexOf(raw, CRLF, end) + 2;
        int sigEnd = indexOf(raw, delimiter, sigStart);
        String signaturePart = new String(raw, sigStart, sigEnd - sigStart, StandardCharsets.UTF_8);
        Map<String, String> signatures = BankServer.form(signaturePart.substring(signaturePart.indexOf("\r\n\r\n") + 4).trim());

        String text = new String(content, StandardCharsets.UTF_8);
        int blank = text.indexOf("\r\n\r\n");
        for (String line : text.substring(0, blank).split("\r\n")) {
            int colon = line.indexOf(": ");
            call.headers.put(line.substring(0, colon).toLowerCase(), line.substring(colon + 2));
        }
        // The content part ends with the body, a line break and one more line break.
        byte[] json = text.substring(blank + 4, Math.max(blank + 4, text.length() - 4)).getBytes(StandardCharsets.UTF_8);

        if (signatures.isEmpty()) throw new BankServer.Failure(1000, "Invalid signature");
        for (Map.Entry<String, String> s : signatures.entrySet()) {
            if (s.getKey().equals("shmac")) {
                BankServer.Session session = server.session(call.headers.get("sessionid"));
                if (!sign(session.seed, content).equals(s.getValue())) throw new BankServer.Failure(1000, "Invalid signature");
                call.signedBy = session;
            } else if (s.getKey().equals("hmac")) {
                byte[] key = server.hmacKeys.get(call.headers.getOrDefault("downloadid", ""));
                if (key == null || !sign(key, content).equals(s.getValue())) throw new BankServer.Failure(1000, "Invalid signature");
                call.hmacKey = key;
            } else if (s.getKey().equals("mac")) {
                // The token's MAC: an OCRA response whose question is the digest of the part.
                String serial = serialOf(call.headers.get("downloadid"));
                server.checkOtp(serial, "MAC_NET", s.getValue(), macInput(content, macLength(parameter(type, "micalg"))));
            } else {
                throw new BankServer.Failure(1000, "Unsupported signature " + s.getKey());
            }
        }
        return json;
    }

    private String serialOf(String downloadId) {
        for (String serial : server.tokens.keySet()) {
            if (java.util.UUID.nameUUIDFromBytes(serial.getBytes(StandardCharsets.UTF_8)).toString().equals(downloadId)) return serial;
        }
        throw new BankServer.Failure(100000005, "Unknown token");
    }

    // The MAC label of micalg reads mac.<digest>.<input type>.<subtype>.<length>.<extension>.
    private static int macLength(String micalg) {
        for (String label : micalg.split("&")) {
            String[] f = label.split("\\.");
            if (f[0].equals("mac") && f.length > 4) return Integer.parseInt(f[4]);
        }
        throw new BankServer.Failure(1000, "MAC label missing");
    }

    // The numeric MAC input: decimal digits taken from 5-byte blocks of the SHA-384 digest, lowest
    // digit first, as many as the MAC length.
    static String macInput(byte[] content, int length) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-384").digest(content);
            StringBuilder out = new StringBuilder();
            for (int i = 0; out.length() < length; i++) {
                long block = 0;
                for (int k = 0; k < 5; k++) block = (block << 8) | (digest[i * 5 + k] & 0xff);
                for (int k = 0; k < 10 && out.length() < length; k++) {
                    out.append((char) ('0' + block % 10));
                    block /= 10;
                }
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(byte[] key, byte[] data) {
        try {
            return Base64.getEncoder().encodeToString(BankServer.hmac(key, data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The answer to a signed call: content part and form part, the form signed with the session key
    // (or, for a protected call, the HMAC key) over the content headers, a blank line and the body,
    // as the app's reader checks it.
    private void sendSigned(HttpExchange ex, String signer, byte[] key, String contentType, byte[] body) throws IOException {
        String boundary = "Signed Boundary";
        byte[] headers = ("Content-Type: " + contentType + "\r\n").getBytes(StandardCharsets.UTF_8);
        String signature = signer + "=" + URLEncoder.encode(sign(key, BankServer.concat(headers, CRLF, body, CRLF)), "UTF-8");
        byte[] out = BankServer.concat(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8), headers, CRLF, body,
                ("\r\n--" + boundary + "\r\nContent-Type: " + FORM_TYPE + "\r\n\r\n" + signature + "\r\n--" + boundary + "--")
                        .getBytes(StandardCharsets.UTF_8));
        BankServer.send(ex, 200, SIGNED_TYPE + "; protocol=\"" + FORM_TYPE + "\"; micalg=\"" + signer + ".3\"; boundary=\"" + boundary + "\"", out, null);
    }

    private ObjectNode dispatch(String method, Call call) throws IOException {
        String tag = call.body.path("tag").asText();
        switch (method) {
            case "getScreenManagerProtected":
                requireHmac(call);
                return screen(tag);
            case "getScreenManager":
            case "getScreenManagerSigned":
                requireSession(call);
                // fall through
            case "getScreenManagerPublic":
                return screen(tag);
            case "getListElements":
                requireSession(call);
                return page(tag, call.body.path("startIndex").asInt(), call.body.path("pageSize").asInt(20));
            case "getActionProtected":
                requireHmac(call);
                return action(tag, pairs(call.body.path("data")), call);
            case "getAction":
            case "getActionSigned":
                requireSession(call);
                // fall through
            case "getActionPublic":
                return action(tag, pairs(call.body.path("data")), call);
            case "getAsyncGroupDataProtected":
                requireHmac(call);
                // fall through
            case "getAsyncGroupData":
                if (call.hmacKey == null) requireSession(call);
                // fall through
            case "getAsyncGroupDataPublic":
                return file("groups/" + tag + ".json");
            case "silentAction":
            case "silentActionProtected":
            case "silentActionPublic":
                if (method.equals("silentAction")) requireSession(call);
                if (method.equals("silentActionProtected")) requireHmac(call);
                synchronized (events) {
                    events.add(method + " " + tag);
                    eventData.put(tag, pairs(call.body.path("data")));
                }
                return BankServer.JSON.createObjectNode();
            case "getPreloginData":
                return file("prelogin.json");
            case "getPOIs":
                return Pois.pois(server, call.body.path("countryDigests"));
            case "getPOIDetails":
                return Pois.details(server, call.body.path("id").asText());
            case "registerPushHandle": {
                BankServer.Session s = requireSession(call);
                String handle = call.body.path("pushHandle").asText("");
                if (handle.isEmpty()) throw new BankServer.Failure(1001, "Push handle missing");
                s.pushHandle = handle;
                return BankServer.JSON.createObjectNode();
            }
            case "establishBackendSession": {
                BankServer.Session s = server.session(call.headers.get("sessionid"));
                // Before activation the app holds no token and sends neither downloadID nor otp: its session has no token behind it.
                // The demo service (MobileDemo) has no tokens: the demo token's one-time passwords are not checked.
                if (!call.demo && (call.headers.containsKey("downloadid") || call.headers.containsKey("otp")))
                    server.checkOtp(serialOf(call.headers.get("downloadid")), call.headers.get("otp"), null);
                s.sessionToken = sessionToken(s);
                ObjectNode r = BankServer.JSON.createObjectNode();
                r.put("data#type", "core-ui:BackendSession");
                r.put("sessionToken", s.sessionToken);
                return r;
            }
            case "getChartData":
                requireSession(call);
                return chart(tag);
            case "getElementValidity":
                requireSession(call);
                return validity(call.body.path("key").asText(), pairs(call.body.path("data")));
            case "requestWalletPushTokenization":
                return tokenize(requireSession(call), pairs(call.body.path("data")));
            case "endBelteTraSession":
                server.sessions.remove(call.headers.get("sessionid"));
                return BankServer.JSON.createObjectNode();
            default:
                throw new BankServer.Failure(1003, "Unknown method " + method);
        }
    }

    // The chart "accounts/balances", a column chart: one period per account, labelled with its
    // number, carrying its balance, and one column group per account whose column is the balance.
    private ObjectNode chart(String tag) {
        if (!tag.equals("accounts/balances")) throw new BankServer.Failure(404, "No chart " + tag);
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core-ui:ColumnChartData");
        ArrayNode periods = r.putArray("periods");
        r.put("precision", 0);
        r.put("columnType", "columnChart/multiSection");
        ObjectNode format = r.putObject("amountFormat");
        format.put("decimalPlaces", 2);
        format.put("grpSym", ".");
        format.put("decSym", ",");
        format.put("suffix", " EUR");
        ArrayNode groups = r.putArray("columnGroups");
        synchronized (balances) {
            balances.forEach((account, balance) -> {
                ObjectNode period = periods.addObject();
                period.put("data#type", "core-ui:ChartPeriod");
                period.put("label", account);
                period.putArray("additionalFetchData").add(pair(account, balance.toPlainString()));
                ObjectNode group = groups.addObject();
                group.put("label", account.substring(account.length() - 4));
                ObjectNode bubble = group.putObject("bubbleLabel");
                bubble.put("data#type", "core:StyledString");
                bubble.put("value", balance.toPlainString() + " EUR");
                ObjectNode section = group.putArray("columns").addObject().putArray("sections").addObject();
                section.put("value", balance);
                section.put("color", "#2E7D32");
            });
        }
        return r;
    }

    // Checks the value of one element: an IBAN by its ISO 13616 check digits, else an 11-digit identification number.
    private static ObjectNode validity(String key, Map<String, String> data) {
        String value = data.getOrDefault(key, "").replace(" ", "");
        boolean iban = value.matches("[A-Z]{2}.*");
        boolean valid = iban ? value.matches("[A-Z]{2}\\d{2}[A-Z0-9]{11,30}") && ibanRemainder(value) == 1 : value.matches("\\d{11}");
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core-ui:ElementValidityData");
        r.put("valid", valid);
        if (!valid) r.put("validityText", iban ? "The IBAN's check digits do not match" : "Enter your 11-digit identification number");
        return r;
    }

    // The IBAN moved to start after its first four characters, letters as 10..35, taken mod 97.
    static int ibanRemainder(String iban) {
        String moved = iban.substring(4) + iban.substring(0, 4);
        int rest = 0;
        for (char c : moved.toCharArray()) {
            int v = Character.digit(c, 36);
            rest = (v > 9 ? rest * 100 + v : rest * 10 + v) % 97;
        }
        return rest;
    }

    // A push-tokenization answer for one of the bank's cards: the opaque payment card is the card's
    // data sealed with the session key, so that only this session's wallet request carries it.
    private ObjectNode tokenize(BankServer.Session session, Map<String, String> data) {
        String number = data.getOrDefault("cards/cardNumber", "");
        JsonNode card = cards.get(number);
        if (card == null) throw new BankServer.Failure(1004, "Unknown card");
        String wallet = data.getOrDefault("gPay/walletId", "");
        if (wallet.isEmpty()) throw new BankServer.Failure(1001, "Wallet id missing");
        synchronized (walletTokens) {
            walletTokens.put(wallet, number);
        }
        String network = card.path("network").asText();
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core-ui:GooglePayPushTokenizationData");
        r.put("opc", sign(session.seed, (number + "|" + wallet + "|" + data.getOrDefault("gPay/deviceId", "")).getBytes(StandardCharsets.UTF_8)));
        r.put("cardNetwork", "cn/" + network);
        r.put("tokenProvider", "tp/" + network);
        r.put("displayName", card.path("holder").asText());
        r.put("lastDigits", number.substring(number.length() - 4));
        ObjectNode address = r.putObject("address");
        address.put("data#type", "core-ui:Address");
        address.setAll((ObjectNode) card.path("address"));
        return r;
    }

    private String sessionToken(BankServer.Session s) {
        try {
            return server.sessionToken(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Protected calls come from an activated installation without a session: signed with its HMAC key.
    private static void requireHmac(Call call) {
        if (call.hmacKey == null) throw new BankServer.Failure(300003, "Authentication error.");
    }

    // A session call is signed with the session's key and carries the session's cookie and, once the
    // backend session is established, its token (jwt-hub).
    private BankServer.Session requireSession(Call call) {
        BankServer.Session s = server.session(call.headers.get("sessionid"));
        if (call.signedBy != s) throw new BankServer.Failure(1000, "Invalid signature");
        if (!("; " + call.headers.getOrDefault("cookie", "")).contains("; session=" + s.id))
            throw new BankServer.Failure(300003, "Session cookie missing");
        if (s.sessionToken != null && !s.sessionToken.equals(call.headers.get("jwt-hub")))
            throw new BankServer.Failure(300003, "Backend session token missing");
        return s;
    }

    private ObjectNode file(String name) throws IOException {
        JsonNode node = server.data(name);
        if (node == null) throw new BankServer.Failure(404, "Nothing under " + name);
        return (ObjectNode) fill(node.deepCopy());
    }

    // A screen from data/screens/<tag>.json, with "${balance:<account>}" texts filled from the accounts
    // and "${server}" as this server's address.
    private ObjectNode screen(String tag) throws IOException {
        return file("screens/" + tag + ".json");
    }

    private JsonNode fill(JsonNode node) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> f = fields.next();
                f.setValue(fill(f.getValue()));
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) ((ArrayNode) node).set(i, fill(node.get(i)));
        } else if (node.isTextual() && node.asText().startsWith("${balance:")) {
            String account = node.asText().substring(10, node.asText().length() - 1);
            synchronized (balances) {
                return new TextNode(balances.get(account).toPlainString() + " EUR");
            }
        } else if (node.isTextual() && node.asText().startsWith("${page:")) {
            // "${page:<tag>:<size>}": the list's first page, as getListElements answers it.
            String[] list = node.asText().substring(7, node.asText().length() - 1).split(":");
            try {
                return page(list[0], 0, Integer.parseInt(list[1]));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        } else if (node.isTextual() && node.asText().startsWith("${server}")) {
            return new TextNode(server.url() + node.asText().substring(9));
        }
        return node;
    }

    // A page of a list: data/lists/<tag>.json, after the booked transactions for "accounts/transactions".
    private ObjectNode page(String tag, int start, int size) throws IOException {
        List<JsonNode> all = new ArrayList<>();
        if (tag.equals("accounts/transactions")) {
            synchronized (balances) {
                all.addAll(transactions);
            }
        }
        file("lists/" + tag + ".json").path("elements").forEach(all::add);
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core:LEPagination");
        ArrayNode elements = r.putArray("elements");
        for (int i = start; i < Math.min(all.size(), start + size); i++) elements.add(all.get(i));
        r.put("hasNext", start + size < all.size());
        ArrayNode paging = r.putArray("pagingData");
        paging.add(pair("startIndex", Integer.toString(start + size)));
        return r;
    }

    private ObjectNode action(String tag, Map<String, String> data, Call call) throws IOException {
        if (tag.equals("payments/submit")) return pay(data);
        if (tag.equals("documents/upload")) return Documents.upload(server, requireSession(call), data);
        if (tag.equals("contacts/picked")) return picked(data);
        if (tag.equals("selfEnrollment/sendActivationCode")) {
            String user = data.getOrDefault("selfEnrollment/identificationNumber", "");
            if (!user.matches("\\d{11}")) return error("Enter your 11-digit identification number", "selfEnrollment/identificationNumber");
            server.issueActivationCode(user);
            // The code goes out by SMS; the app opens its activation screens for it.
            ObjectNode r = BankServer.JSON.createObjectNode();
            r.put("data#type", "core:ActionNavigateStatic");
            r.put("tag", "prelogin/activation");
            return r;
        }
        // The post-login target comes with its screen: the app opens it without asking for it again.
        if (tag.startsWith("postlogin/")) return navigate(file("actions/" + tag + ".json").path("tag").asText());
        return file("actions/" + tag + ".json");
    }

    // A pick of the contact selector: each value is the contacts picked for one field, a Base64 JSON list of
    // {"identifier", "name"}; the answer sets the field of the same key to their identifiers.
    private static ObjectNode picked(Map<String, String> data) throws IOException {
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core:ActionSetValues");
        ArrayNode values = r.putArray("data");
        for (Map.Entry<String, String> pick : data.entrySet()) {
            List<String> identifiers = new ArrayList<>();
            BankServer.JSON.readTree(Base64.getDecoder().decode(pick.getValue())).forEach(c -> identifiers.add(c.path("identifier").asText()));
            values.add(pair(pick.getKey(), String.join(", ", identifiers)));
        }
        return r;
    }

    // A payment from the form: the amount must be positive and covered, the payee an IBAN.
    private ObjectNode pay(Map<String, String> data) throws IOException {
        String from = data.getOrDefault("payments/from", "");
        String to = data.getOrDefault("payments/to", "").replace(" ", "");
        BigDecimal amount;
        try {
            amount = new BigDecimal(data.getOrDefault("payments/amount", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return error("Enter an amount", "payments/amount");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) return error("Enter an amount", "payments/amount");
        if (!to.matches("[A-Z]{2}\\d{2}[A-Z0-9]{11,30}")) return error("Enter the payee's IBAN", "payments/to");
        synchronized (balances) {
            BigDecimal balance = balances.get(from);
            if (balance == null) return error("Choose an account", "payments/from");
            if (balance.compareTo(amount) < 0) return error("Not enough money on the account", "payments/amount");
            balances.put(from, balance.subtract(amount));
            if (balances.containsKey(to)) balances.put(to, balances.get(to).add(amount));
            ObjectNode tx = BankServer.JSON.createObjectNode();
            tx.put("data#type", "core-ui:LETransaction");
            tx.put("key", "tx" + (transactions.size() + 1));
            tx.set("title", styled(to));
            tx.set("amount", styled("-" + amount.toPlainString() + " EUR"));
            tx.set("status", styled("booked"));
            transactions.add(0, tx);
        }
        return navigate("payments/done");
    }

    private ObjectNode navigate(String screenTag) throws IOException {
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core:ActionNavigate");
        r.put("tag", screenTag);
        r.set("screens", screen(screenTag));
        return r;
    }

    private static ObjectNode error(String message, String key) {
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("data#type", "core:ActionError");
        ObjectNode info = r.putObject("errorInfo");
        info.put("data#type", "core:ErrorInfo");
        info.put("message", message);
        info.putArray("elementsErrors").add(pair(key, message));
        return r;
    }

    // A StyledString, the form of the list items' texts.
    static ObjectNode styled(String value) {
        ObjectNode t = BankServer.JSON.createObjectNode();
        t.put("data#type", "core:StyledString");
        t.put("value", value);
        return t;
    }

    static ObjectNode pair(String key, String value) {
        ObjectNode p = BankServer.JSON.createObjectNode();
        p.put("data#type", "core:KeyValuePair");
        p.put("key", key);
        p.put("value", value);
        return p;
    }

    static Map<String, String> pairs(JsonNode data) {
        Map<String, String> map = new LinkedHashMap<>();
        for (JsonNode p : data) map.put(p.path("key").asText(), p.path("value").asText());
        return map;
    }

    private static String parameter(String type, String name) {
        for (String part : type.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        throw new BankServer.Failure(1000, "Missing " + name);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
