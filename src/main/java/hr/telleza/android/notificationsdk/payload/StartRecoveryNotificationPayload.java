/*
 * Parses a start-recovery notification given as dot-separated Base64 JSON parts. It reads type,
 * challenge and an optional key from the body, and v and t from the header, and stores version and
 * rawPayload. A Parcel round trip goes through PayloadCreator type 1, which re-parses the stored
 * raw string.
 */
package hr.telleza.android.notificationsdk.payload;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import app.secret.SecretValue;

public class StartRecoveryNotificationPayload extends NotificationPayload {
    /**
     * Index 1 makes PayloadCreator call the Parcel constructor below.
     */
    public static final Parcelable.Creator<StartRecoveryNotificationPayload> CREATOR =
            new PayloadCreator(1);

    public StartRecoveryNotificationPayload(String payload) {
        super(payload);
    }

    public StartRecoveryNotificationPayload(Parcel in) {
        super(in.readString());
    }

    @Override
    public final void parsePayload(String startRecoveryPayload) {
        try {
            // Split in parts by dot (.) separator.
            String[] parts = startRecoveryPayload.split("[.]");

            // Read JWS body.
            String encodedBody = parts[1];

            // For a payload "h.b.s", the body comes from "b" and the header from "h", both decoded
            // with URL-safe Base64 and the settings charset.
            String decodedBodyJson = new String(Base64.decode(encodedBody, Base64.URL_SAFE), Charset.forName(settings));
            JSONObject bodyJsonObject = new JSONObject(decodedBodyJson);

            // Read JWS header.
            String encodedHeader = parts[0];
            String decodedHeaderJson = new String(Base64.decode(encodedHeader, Base64.URL_SAFE), Charset.forName(settings));
            JSONObject headerJsonObject = new JSONObject(decodedHeaderJson);

            // Read body fields.
            String type = bodyJsonObject.getString("type");
            String challenge = bodyJsonObject.getString("challenge");
            try {
                // A missing or non-string key is tolerated because its JSONException is caught
                // here and parsing continues. A missing type or challenge still aborts parsing.
                SecretValue.fromString(bodyJsonObject.getString("key"));
            } catch (JSONException e) {
            }

            // Read header fields.
            version = headerJsonObject.getString("v");
            String jws = headerJsonObject.getString("t");

            // Reached only when every required read succeeded. Otherwise rawPayload stays null and
            // writeToParcel writes null.
            this.rawPayload = startRecoveryPayload;
        } catch (JSONException e) {
            // Only JSONException is caught. Fewer than two parts or invalid Base64 throws out of
            // the constructor.
            return;
        }
    }
}
