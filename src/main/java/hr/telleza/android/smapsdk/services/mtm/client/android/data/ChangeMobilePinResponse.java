/*
 * Wraps a single status string for a mobile PIN change. clone copies the field, and writeToParcel
 * writes it to a Parcel as one value.
 */
package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

public final class ChangeMobilePinResponse implements TokenParcelable {

    public String status;

    public Object clone() {
        ChangeMobilePinResponse copy = new ChangeMobilePinResponse();
        copy.status = this.status;
        return copy;
    }

    /**
     * Returns only the class name, not the status value.
     */
    public String toString() {
        return "ChangeMobilePinResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ActionLogger.writeValue(parcel, this.status);
    }
}
