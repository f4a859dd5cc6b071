/*
 * Base for JWS-style notification payloads that parse themselves in the constructor and travel
 * through a Parcel as the raw string alone. settings holds the charset name that subclasses pass
 * to Charset.forName when they decode parts.
 */
package hr.telleza.android.notificationsdk.payload;

import android.os.Parcel;
import android.os.Parcelable;

import app.secret.SecretFactory;

public abstract class NotificationPayload implements Parcelable {
    protected static final String settings;

    static {
        settings = (new SecretFactory()).P().u0().Y().X().R().Z().toString();
    }

    protected String version;
    protected String rawPayload;

    public NotificationPayload(String payload) {
        if (payload != null) {
            // parsePayload runs before subclass field initializers, so fields it assigns must not
            // have initializers of their own. A null payload skips parsing and leaves every field
            // null.
            parsePayload(payload);
        }
    }

    public abstract void parsePayload(String payload);

    public String getVersion() {
        return this.version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only rawPayload is written, and the receiving side rebuilds all other fields by parsing
        // it again.
        dest.writeString(this.rawPayload);
    }
}
