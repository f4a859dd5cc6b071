/*
 * Carries a Boolean flag for OTP validity. clone copies it, and writeToParcel writes it to a
 * Parcel as one value.
 */
package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

public final class ValidateOtpResponse implements TokenParcelable {

    /**
     * Shows whether OTP is valid or not
     */
    public Boolean valid;

    public Object clone() {
        ValidateOtpResponse copy = new ValidateOtpResponse();
        // The Boolean may be null, so a copy keeps all three states: true, false or null.
        copy.valid = this.valid;
        return copy;
    }

    public String toString() {
        return "ValidateOtpResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ActionLogger.writeValue(parcel, this.valid);
    }
}
