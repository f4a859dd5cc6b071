/*
 * Part of the stand-in bank server (see BankServer): the token-management service that the token
 * SDK calls after provisioning, JSON-RPC 2.1 with positional parameters
 * ({"jsonrpc":"2.1","method":M,"params":[...],"id":0}); the call is told by method and parameters:
 *   processAction [org, serial, 5, appValue, appName, package, platform]      activate on a new app
 *   processAction [org, launchCode, serial, 5, appValue, appName, package, platform]  on an existing app
 *   processAction [org, serial, appValue]                                     confirm: access token
 *   processAction [org, serial, appName, appValue]                            change the mobile PIN
 *   processAction [org, launchCode, serial, appName, appValue, pushHandle, pushType, package, platform]
 *   processAction [org, launchCode, serial, accessToken, pushHandle, pushType, package, platform]
 *                                                                             register a push handle
 *   fetchData     [org, null, appValue, appName, serial]                      verify the application
 *   processAction [org, serial, "", otp, ""]                                  migrate the token's profile: a new
 *                                                                             activation code, both halves in one
 * Each application value is an OTP of the token, checked with its key; errors come back as
 * {"error":{"code","message"}} (42: the launch code names no installation).
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.UUID;

final class Mtm {

    /** One installation of the app with a token activated on it. */
    static final class App {
        final String serial;
        final String launchCode;
        String accessToken;
        String pushHandle;
        String pushType;

        App(String serial, String launchCode) {
            this.serial = serial;
            this.launchCode = launchCode;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final BankServer server;

    Mtm(BankServer server) {
        this.server = server;
    }

    byte[] handle(byte[] body) throws Exception {
        JsonNode request = BankServer.JSON.readTree(body);
        ObjectNode answer = BankServer.JSON.createObjectNode();
        answer.put("jsonrpc", "2.1");
        try {
            JsonNode result = call(request.path("method").asText(), request.path("params"));
            answer.set("result", result);
        } catch (BankServer.Failure f) {
            ObjectNode error = answer.putObject("error");
            error.put("code", f.code);
            error.put("message", f.getMessage());
        }
        answer.put("id", request.path("id").asInt());
        return BankServer.JSON.writeValueAsBytes(answer);
    }

    private JsonNode call(String method, JsonNode p) {
        int n = p.size();
        if (method.equals("fetchData") && n == 5) {
            server.checkOtp(p.get(4).asText(), p.get(3).asText(), p.get(2).asText(), null);
            return BankServer.JSON.createObjectNode().put("valid", true);
        }
        if (!method.equals("processAction")) throw new BankServer.Failure(1003, "Unknown method " + method);
        if (n == 5) return migrate(p.get(1).asText(), p.get(3).asText());
        if (n == 7 && p.get(2).isNumber()) return activate(p.get(1).asText(), p.get(3).asText(), p.get(4).asText(), null);
        if (n == 8 && p.get(3).isNumber()) {
            if (!server.apps.containsKey(p.get(1).asText())) throw new BankServer.Failure(42, "Unknown application");
            return activate(p.get(2).asText(), p.get(4).asText(), p.get(5).asText(), p.get(1).asText());
        }
        if (n == 3) {
            String serial = p.get(1).asText();
            App app = appOf(serial);
            server.checkOtp(serial, p.get(2).asText(), null);
            app.accessToken = UUID.randomUUID().toString();
            return BankServer.JSON.createObjectNode().put("accessToken", app.accessToken);
        }
        if (n == 4) {
            server.checkOtp(p.get(1).asText(), p.get(2).asText(), p.get(3).asText(), null);
            return BankServer.JSON.createObjectNode().put("status", "OK");
        }
        if (n == 9 || n == 8) {
            App app = server.apps.get(p.get(1).asText());
            if (app == null || !app.serial.equals(p.get(2).asText())) throw new BankServer.Failure(42, "Unknown application");
            if (n == 9) {
                server.checkOtp(app.serial, p.get(3).asText(), p.get(4).asText(), null);
            } else if (app.accessToken == null || !app.accessToken.equals(p.get(3).asText())) {
                throw new BankServer.Failure(401, "Invalid access token");
            }
            String handle = p.get(n - 4).asText("");
            if (handle.isEmpty()) throw new BankServer.Failure(1001, "Push handle missing");
            app.pushHandle = handle;
            app.pushType = p.get(n - 3).isNull() ? null : p.get(n - 3).asText();
            return null;
        }
        throw new BankServer.Failure(1003, "Unknown call processAction/" + n);
    }

    // Binds the token to an installation: a new one gets a launch code, an existing one keeps its own.
    private JsonNode activate(String serial, String appValue, String appName, String launchCode) {
        server.checkOtp(serial, appName, appValue, null);
        String code = launchCode != null ? launchCode : String.format("%010d", (long) (RANDOM.nextDouble() * 1e10));
        App app = new App(serial, code);
        server.apps.put(code, app);
        ObjectNode r = BankServer.JSON.createObjectNode();
        r.put("activationCode", code);
        r.put("activationId", UUID.randomUUID().toString());
        r.put("serialNumber", serial);
        r.put("qrCode", serial + ":" + code);
        return r;
    }

    // An OTP of one of the token's slots buys an activation code whose two halves (the code and its
    // SMS part) provision the token again under the new profile.
    private JsonNode migrate(String serial, String otp) {
        boolean valid = false;
        for (Otp.Token slot : server.slots.getOrDefault(serial, java.util.Map.of()).values()) {
            if (valid = slot.verify(otp, null)) break;
        }
        if (!valid) server.checkOtp(serial, otp, null);
        String code = server.issueActivationCode(serial);
        BankServer.Enrollment enrollment = server.enrollments.get(code);
        enrollment.smsCode = String.format("%08d", RANDOM.nextInt(100_000_000));
        return BankServer.JSON.createObjectNode().put("status", code + enrollment.smsCode);
    }

    private App appOf(String serial) {
        for (App app : server.apps.values()) {
            if (app.serial.equals(serial)) return app;
        }
        throw new BankServer.Failure(100000005, "Unknown token");
    }
}
