package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

/**
 * Carries only a status string. Its parcel holds that single value, and toString never prints it.
 */
public final class EnrollMobileTokenOnAnotherDeviceResponse implements TokenParcelable {
	
	public String status;

    public Object clone() {
        EnrollMobileTokenOnAnotherDeviceResponse copy = new EnrollMobileTokenOnAnotherDeviceResponse();
        copy.status = this.status;
        return copy;
    }

    public String toString() {
        return "EnrollMobileTokenOnAnotherDeviceResponse";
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
        // This is the sole entry. Any field added later must be read after status, in the order it
        // is written.
        ActionLogger.writeValue(dst, status);
    }
}
