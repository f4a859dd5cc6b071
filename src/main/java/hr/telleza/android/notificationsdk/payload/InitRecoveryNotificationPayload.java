/*
 * Parses an init-recovery notification given as dot-separated Base64 JSON parts. It reads
 * challengeInputs, type and applicationName from the body, and v and t from the header. It stores
 * version and rawPayload, and a Parcel round trip re-parses the stored raw string.
 */
package hr.telleza.android.notificationsdk.payload;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitRecoveryNotificationPayload extends NotificationPayload {
    /**
     * An anonymous creator that calls the Parcel constructor, which reads back the raw string
     * written by writeToParcel.
     */
    public static final Parcelable.Creator<InitRecoveryNotificationPayload> CREATOR =
            new Parcelable.Creator<InitRecoveryNotificationPayload>() {
                @Override
                public InitRecoveryNotificationPayload createFromParcel(Parcel in) {
                    return new InitRecoveryNotificationPayload(in);
                }

                @Override
                public InitRecoveryNotificationPayload[] newArray(int size) {
                    return new InitRecoveryNotificationPayload[size];
                }
            };

    public InitRecoveryNotificationPayload(String payload) {
        super(payload);
    }

    public InitRecoveryNotificationPayload(Parcel in) {
        super(in.readString());
    }

    @Override
    public final void parsePayload(String initRecoveryPayload) {
        try {
            // Split in parts by dot (.) separator.
            String[] parts = initRecoveryPayload.split("[.]");

            // Read JWS body.
            String encodedBody = parts[1];

            // Decoding uses the URL-safe Base64 alphabet and the charset named by settings. For a
            // payload "h.b.s", parts[1] is "b" and parts[0] is "h"; the third part is not read.
            String decodedBodyJson = new String(Base64.decode(encodedBody, Base64.URL_SAFE), Charset.forName(settings));
            JSONObject bodyJsonObject = new JSONObject(decodedBodyJson);

            // Read JWS header.
            String encodedHeader = parts[0];

            String decodedHeaderJson = new String(Base64.decode(encodedHeader, Base64.URL_SAFE), Charset.forName(settings));
            JSONObject headerJsonObject = new JSONObject(decodedHeaderJson);

            // Read body fields.
            String[] challengeInputs;
            // getJSONArray and getString throw JSONException when a key is missing or has the
            // wrong type, which ends parsing before rawPayload is set.
            JSONArray jsonArray = bodyJsonObject.getJSONArray("challengeInputs");
            challengeInputs = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                challengeInputs[i] = jsonArray.getString(i);
            }
            String type = bodyJsonObject.getString("type");
            String name = bodyJsonObject.getString("applicationName");

            // Read header fields.
            version = headerJsonObject.getString("v");
            String jws = headerJsonObject.getString("t");

            // Assigned last, so rawPayload stays null unless every read succeeded. In that case
            // writeToParcel writes null and the Parcel constructor skips parsing. version may
            // still be set if only the header t was missing.
            this.rawPayload = initRecoveryPayload;
        } catch (JSONException e) {
            // Only JSONException is caught here. A payload with fewer than two parts throws
            // ArrayIndexOutOfBoundsException, and invalid Base64 throws IllegalArgumentException
            // out of the constructor.
            return;
        }
    }

}
