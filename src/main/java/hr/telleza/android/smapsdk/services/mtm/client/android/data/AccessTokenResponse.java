/*
 * Holds an access token string and copies it in clone or flattens it into an Android Parcel
 * through ActionLogger.
 */
package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

public final class AccessTokenResponse implements TokenParcelable {

    public String accessToken;

    public Object clone() {
        AccessTokenResponse copy = new AccessTokenResponse();
        copy.accessToken = this.accessToken;
        return copy;
    }

    /**
     * Returns only the class name, so the token value never appears in string output.
     */
    public String toString() {
        return "AccessTokenResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ActionLogger.writeValue(parcel, this.accessToken);
    }
}
