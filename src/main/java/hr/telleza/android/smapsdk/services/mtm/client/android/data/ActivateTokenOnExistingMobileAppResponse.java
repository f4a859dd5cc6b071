package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

public final class ActivateTokenOnExistingMobileAppResponse implements TokenParcelable {

    public String activationCode;
    public String activationId;
    public String serialNumber;
    public String qrCode;

    /**
     * A field copy is enough since every field is an immutable String.
     */
    public Object clone() {
        ActivateTokenOnExistingMobileAppResponse copy = new ActivateTokenOnExistingMobileAppResponse();
        copy.activationCode = this.activationCode;
        copy.activationId = this.activationId;
        copy.serialNumber = this.serialNumber;
        copy.qrCode = this.qrCode;
        return copy;
    }

    /**
     * Returns only the class name, so activation codes and the QR code never appear in the string.
     */
    public String toString() {
        return "ActivateTokenOnExistingMobileAppResponse";
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel
     * @param dst the Parcel
     * @param flags Additional flags about how the object should be written.
     *  May be 0, PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // The wire order is activationCode, activationId, serialNumber, qrCode. A reader must take
        // four values in this order, and ActivateTokenOnNewMobileAppResponse begins with the same
        // four.
        ActionLogger.writeValue(dst, activationCode);
        ActionLogger.writeValue(dst, activationId);
        ActionLogger.writeValue(dst, serialNumber);
        ActionLogger.writeValue(dst, qrCode);
    }

}
