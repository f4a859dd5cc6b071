package hr.telleza.android.crypto2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hr.telleza.android.smapsdk.services.mtm.client.android.data.AccessTokenResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ActivateTokenOnExistingMobileAppResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ActivateTokenOnNewMobileAppResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ChangeMobilePinResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.EnrollMobileTokenOnAnotherDeviceResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.GetAllAssignedTokensListResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.GetTryCounterInformationResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.MigrateMobileTokenResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.MigrateMobileTokenToAnotherDeviceResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.RecoverTokenResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ValidateOtpResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The token management service over JSON-RPC 2.1, through a request channel: each call posts
 * {"jsonrpc":"2.1","method":M,"params":[...],"id":0}, where M is the interface method's name and
 * the arguments go in order, and reads the answer's result into the method's response type. An
 * error in the answer is thrown as a RequestDataException with its code and message; a request
 * that cannot be sent or an answer that cannot be read is one with the default code.
 */
public final class MobileTokenRpcClient implements MtmClient
{
    private static final Gson GSON = new Gson();

    private final RequestChannel channel;

    public MobileTokenRpcClient(final Context context, final RequestChannel channel) {
        this.channel = channel;
    }

    private <T> T call(final Class<T> responseType, final String method, final Object... params)
            throws RequestDataException, CertificateRejectedException {
        final JsonObject request = new JsonObject();
        request.addProperty("jsonrpc", "2.1");
        request.addProperty("method", method);
        // A null argument is sent as JSON null in its place.
        request.add("params", GSON.toJsonTree(params));
        request.addProperty("id", 0);
        final JsonObject answer;
        try {
            try (OutputStream out = channel.openOutputStream()) {
                out.write(GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(channel.openInputStream(), StandardCharsets.UTF_8)) {
                answer = JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (TransportException | IOException | RuntimeException e) {
            throw new RequestDataException(e.getMessage(), e);
        }
        final JsonElement error = answer.get("error");
        if (error != null && error.isJsonObject()) {
            final JsonObject details = error.getAsJsonObject();
            final JsonElement code = details.get("code");
            final JsonElement message = details.get("message");
            throw new RequestDataException(code == null || code.isJsonNull() ? null : code.getAsInt(),
                    message == null || message.isJsonNull() ? null : message.getAsString());
        }
        try {
            return responseType == Void.class ? null : GSON.fromJson(answer.get("result"), responseType);
        } catch (RuntimeException e) {
            throw new RequestDataException(e.getMessage(), e);
        }
    }

    @Override
    public final AccessTokenResponse processAction(final Integer p0, final String p1, final String p2) throws RequestDataException, CertificateRejectedException {
        return call(AccessTokenResponse.class, "processAction", p0, p1, p2);
    }

    @Override
    public final ActivateTokenOnExistingMobileAppResponse processAction(final Integer p0, final String p1, final String p2, final Integer p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException {
        return call(ActivateTokenOnExistingMobileAppResponse.class, "processAction", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    @Override
    public final ActivateTokenOnNewMobileAppResponse processAction(final Integer p0, final String p1, final Integer p2, final String p3, final String p4, final String p5, final String p6) throws RequestDataException, CertificateRejectedException {
        return call(ActivateTokenOnNewMobileAppResponse.class, "processAction", p0, p1, p2, p3, p4, p5, p6);
    }

    @Override
    public final ChangeMobilePinResponse processAction(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException {
        return call(ChangeMobilePinResponse.class, "processAction", p0, p1, p2, p3);
    }

    @Override
    public final MigrateMobileTokenResponse processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException {
        return call(MigrateMobileTokenResponse.class, "processAction", p0, p1, p2, p3, p4);
    }

    @Override
    public final void processAction(final Integer p0, final Integer p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "processAction", p0, p1, p2, p3, p4);
    }

    @Override
    public final void processAction(final Integer p0, final String p1, final String p2, final Integer p3, final String p4, final String p5) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "processAction", p0, p1, p2, p3, p4, p5);
    }

    @Override
    public final void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "processAction", p0, p1, p2, p3, p4, p5);
    }

    @Override
    public final void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "processAction", p0, p1, p2, p3, p4, p5, p6);
    }

    @Override
    public final void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "processAction", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    @Override
    public final void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7, final String p8) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "processAction", p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    @Override
    public final void processAction(final String p0, final Integer p1, final String p2, final String p3, final String p4, final String p5, final String p6) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "processAction", p0, p1, p2, p3, p4, p5, p6);
    }

    @Override
    public final MigrateMobileTokenResponse fetchData(final Integer p0, final String p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException {
        return call(MigrateMobileTokenResponse.class, "fetchData", p0, p1, p2, p3, p4);
    }

    @Override
    public final MigrateMobileTokenToAnotherDeviceResponse fetchData(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException {
        return call(MigrateMobileTokenToAnotherDeviceResponse.class, "fetchData", p0, p1, p2, p3);
    }

    @Override
    public final ValidateOtpResponse fetchData(final Integer p0, final Integer p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException {
        return call(ValidateOtpResponse.class, "fetchData", p0, p1, p2, p3, p4);
    }

    @Override
    public final void fetchData(final Integer p0, final String p1, final String p2) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "fetchData", p0, p1, p2);
    }

    @Override
    public final void fetchData(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "fetchData", p0, p1, p2, p3, p4, p5);
    }

    @Override
    public final void fetchData(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "fetchData", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    @Override
    public final EnrollMobileTokenOnAnotherDeviceResponse modifyRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException {
        return call(EnrollMobileTokenOnAnotherDeviceResponse.class, "modifyRecord", p0, p1, p2, p3);
    }

    @Override
    public final void modifyRecord(final Integer p0, final String p1, final String p2) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "modifyRecord", p0, p1, p2);
    }

    @Override
    public final void modifyRecord(final Integer p0, final String p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "modifyRecord", p0, p1, p2, p3, p4);
    }

    @Override
    public final void modifyRecord(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "modifyRecord", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    @Override
    public final RecoverTokenResponse queryRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException {
        return call(RecoverTokenResponse.class, "queryRecord", p0, p1, p2, p3);
    }

    @Override
    public final GetAllAssignedTokensListResponse listAssignedTokens(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException {
        return call(GetAllAssignedTokensListResponse.class, "listAssignedTokens", p0, p1, p2, p3);
    }

    @Override
    public final void removeRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException {
        call(Void.class, "removeRecord", p0, p1, p2, p3);
    }

    @Override
    public final GetTryCounterInformationResponse readRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException {
        return call(GetTryCounterInformationResponse.class, "readRecord", p0, p1, p2, p3);
    }
}
