/*
 * Stand-in for Google's TapAndPay client (see TapAndPay): the wallet and its tokens live in memory.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class TapAndPayClient {

    /** Status codes of the failed tasks: no wallet yet, and an unknown token. */
    public static final int NO_ACTIVE_WALLET = 15002;
    public static final int TOKEN_NOT_FOUND = 15003;
    /** Token state of a provisioned, usable token. */
    public static final int TOKEN_STATE_ACTIVE = 5;
    /** Extra of a push tokenization's result: the issuer's token reference id. */
    public static final String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";

    private static final String DEVICE_ID = UUID.randomUUID().toString();
    private static String walletId;
    private static final Map<String, TokenStatus> TOKENS = new LinkedHashMap<>();
    private static final Map<String, PushTokenizeRequest> CARDS = new LinkedHashMap<>();

    TapAndPayClient(Context context) {
    }

    public synchronized Task<String> getActiveWalletId() {
        return walletId == null ? Tasks.forException(new ApiException(new Status(NO_ACTIVE_WALLET, "No active wallet")))
                : Tasks.forResult(walletId);
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        synchronized (TapAndPayClient.class) {
            TokenStatus status = TOKENS.get(tokenServiceProvider + "/" + issuerTokenId);
            return status == null ? Tasks.forException(new ApiException(new Status(TOKEN_NOT_FOUND, "Token not found")))
                    : Tasks.forResult(status);
        }
    }

    /** The id this device is known by in the wallet, the same for every call. */
    public Task<String> getStableHardwareId() {
        return Tasks.forResult(DEVICE_ID);
    }

    public void createWallet(Activity activity, int requestCode) {
        synchronized (TapAndPayClient.class) {
            if (walletId == null) walletId = UUID.randomUUID().toString();
        }
        activity.startActivityForResult(new Intent("com.google.android.gms.tapandpay.CREATE_WALLET"), requestCode);
    }

    /** Provisions the card as an active token of its token service provider. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        String id;
        synchronized (TapAndPayClient.class) {
            if (walletId == null) walletId = UUID.randomUUID().toString();
            id = UUID.randomUUID().toString();
            String key = request.getTokenServiceProvider() + "/" + id;
            TOKENS.put(key, new TokenStatus(TOKEN_STATE_ACTIVE, TOKENS.isEmpty()));
            CARDS.put(key, request);
        }
        activity.startActivityForResult(new Intent("com.google.android.gms.tapandpay.PUSH_TOKENIZE")
                .putExtra(EXTRA_ISSUER_TOKEN_ID, id).putExtra("lastDigits", request.getLastDigits()), requestCode);
    }

    /** Makes the token the wallet's default. */
    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        synchronized (TapAndPayClient.class) {
            String key = tokenServiceProvider + "/" + issuerTokenId;
            if (TOKENS.containsKey(key)) {
                TOKENS.replaceAll((k, s) -> new TokenStatus(s.getTokenState(), k.equals(key)));
            }
        }
        activity.startActivityForResult(new Intent("com.google.android.gms.tapandpay.SELECT_TOKEN")
                .putExtra(EXTRA_ISSUER_TOKEN_ID, issuerTokenId), requestCode);
    }

    public void requestDeleteToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        synchronized (TapAndPayClient.class) {
            TOKENS.remove(tokenServiceProvider + "/" + issuerTokenId);
            CARDS.remove(tokenServiceProvider + "/" + issuerTokenId);
        }
        activity.startActivityForResult(new Intent("com.google.android.gms.tapandpay.DELETE_TOKEN")
                .putExtra(EXTRA_ISSUER_TOKEN_ID, issuerTokenId), requestCode);
    }
}
