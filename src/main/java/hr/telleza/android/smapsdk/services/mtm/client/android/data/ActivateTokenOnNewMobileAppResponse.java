/*
 * Carries five activation strings for a new mobile app. clone copies them field by field, and
 * writeToParcel writes them to a Parcel in a fixed order.
 */
package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

public final class ActivateTokenOnNewMobileAppResponse implements TokenParcelable {

    public String activationCode;
    public String activationId;
    public String serialNumber;
    public String qrCode;
    public String activationData;

    /**
     * Shallow copy: the fields are immutable Strings, so the copy shares no mutable state with
     * this object.
     */
    public Object clone() {
        ActivateTokenOnNewMobileAppResponse copy = new ActivateTokenOnNewMobileAppResponse();
        copy.activationCode = this.activationCode;
        copy.activationId = this.activationId;
        copy.serialNumber = this.serialNumber;
        copy.qrCode = this.qrCode;
        copy.activationData = this.activationData;
        return copy;
    }

    public String toString() {
        return "ActivateTokenOnNewMobileAppResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is activationCode, activationId, serialNumber, qrCode, activationData, and
        // any reader of this parcel must read in the same order.
        ActionLogger.writeValue(parcel, this.activationCode);
        ActionLogger.writeValue(parcel, this.activationId);
        ActionLogger.writeValue(parcel, this.serialNumber);
        ActionLogger.writeValue(parcel, this.qrCode);
        ActionLogger.writeValue(parcel, this.activationData);
    }
}
