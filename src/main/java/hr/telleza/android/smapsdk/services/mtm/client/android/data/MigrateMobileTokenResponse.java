package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

/**
 * Status-only response, where the single string is the whole parcel content.
 */
public final class MigrateMobileTokenResponse implements TokenParcelable {
	
	public String status;

    public Object clone() {
        MigrateMobileTokenResponse copy = new MigrateMobileTokenResponse();
        copy.status = this.status;
        return copy;
    }

    /**
     * Returns just the class name, so status is not shown in string output.
     */
    public String toString() {
        return "MigrateMobileTokenResponse";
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
        // This is the sole entry, so a reader takes one value.
        ActionLogger.writeValue(dst, status);
    }
}
