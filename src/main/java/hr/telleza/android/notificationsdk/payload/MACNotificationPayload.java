/*
 * Parses a dot-separated JWS-style notification into MAC values, a content map, a token serial
 * number and an optional transaction id, and exposes them through getters. Parsing runs from the
 * NotificationPayload constructor, both for a new payload string and for one read back from a
 * Parcel through PayloadCreator type 0. Getters return null for any field that parsing did not
 * reach.
 */
package hr.telleza.android.notificationsdk.payload;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of NotificationPayload for MAC payloads of notification.
 */

public class MACNotificationPayload extends NotificationPayload {
    /**
     * Type 0 makes PayloadCreator call the constructor that takes a Parcel and a byte.
     */
    public static final Parcelable.Creator<MACNotificationPayload> CREATOR = new PayloadCreator(0);
    private String[] macValues; // List of message authentication codes
    private HashMap<String, Object> content; // Map of message content.
    private String tokenSN; // Serial number of the token.
    private String transactionId; // Unique ID of the used transaction.

    public MACNotificationPayload(String notificationPayload) {
        super(notificationPayload);
    }

    private MACNotificationPayload(Parcel in) {
        super(in.readString());
    }

    /**
     * The byte parameter only gives PayloadCreator a public Parcel constructor that is distinct
     * from the private one.
     */
    public MACNotificationPayload(Parcel in, byte unused) {
        this(in);
    }

    @Override
    public final void parsePayload(String recoveryKeyPayload) {
        try {
            // Split in parts by dot (.) separator.
            String[] parts = recoveryKeyPayload.split("[.]");

            // Read JWS body.
            String encodedBody = parts[1];

            String decodedBodyJson = new String(Base64.decode(encodedBody, Base64.URL_SAFE), Charset.forName(settings));
            JSONObject bodyJsonObject = new JSONObject(decodedBodyJson);

            // Read JWS header.
            String encodedHeader = parts[0];

            String decodedHeaderJson = new String(Base64.decode(encodedHeader, Base64.URL_SAFE), Charset.forName(settings));
            JSONObject headerJsonObject = new JSONObject(decodedHeaderJson);

            // Read body fields.
            String[] macList;
            // m must be a JSON array read element by element with getString. A missing key or a
            // non-array value ends parsing through JSONException.
            JSONArray jsonArray = bodyJsonObject.getJSONArray("m");
            macList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                macList[i] = jsonArray.getString(i);
            }

            JSONObject jsonObject = bodyJsonObject.getJSONObject("c");
            HashMap<String, Object> rawD = new HashMap<>();
            // Every key of the c object is copied with its raw JSON value, so nested values stay
            // as JSONObject or JSONArray instances.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    Object value = jsonObject.get(key);
                    rawD.put(key, value);
                }catch (JSONException e) {
                    // The outer catch also swallows this TokenException(-1), so it ends parsing
                    // the same way a JSONException does.
                    throw new TokenException(-1);
                }
            }

            // t in the body is optional. Without it, transactionId keeps its previous value, which
            // is null on a new object.
            if (bodyJsonObject.has("t")) {
                transactionId =  bodyJsonObject.getString("t");
            }

            // Read header fields.
            tokenSN = headerJsonObject.getString("t");
            this.content = rawD;
            this.macValues = macList;
            version = headerJsonObject.getString("v");

            // Set last, so rawPayload is non-null only after a full parse. After a failed parse,
            // writeToParcel writes null and no fields are rebuilt on the other side.
            this.rawPayload = recoveryKeyPayload;
        } catch (TokenException | JSONException e) {
            return;
        }
    }

    /**
     * Returns map of message content.
     */
    public HashMap getContent() {
        return this.content;
    }

    /**
     * Returns list of message authentication codes.
     */
    public String[] getMacValues() {
        return this.macValues;
    }

    /**
     * Returns the token serial number.
     */
    public String getTokenSN() {
        return this.tokenSN;
    }

    public String getTransactionId() {
        return this.transactionId;
    }
}
