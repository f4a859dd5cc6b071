package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

/**
 * Status-only response. Its parcel holds one string, and toString omits it.
 */
public final class MigrateMobileTokenToAnotherDeviceResponse  implements TokenParcelable {
	
	public String status;

    public Object clone() {
        MigrateMobileTokenToAnotherDeviceResponse copy = new MigrateMobileTokenToAnotherDeviceResponse();
        copy.status = this.status;
        return copy;
    }

    public String toString() {
        // Only the class name is returned, never the status value.
        return "MigrateMobileTokenToAnotherDeviceResponse";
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
        // This is the single entry. Any new field must be written and read after status, in the
        // same order.
        ActionLogger.writeValue(dst, status);
    }
}
