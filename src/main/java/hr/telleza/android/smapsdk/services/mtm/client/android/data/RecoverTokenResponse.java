package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

public final class RecoverTokenResponse implements TokenParcelable {

	public String token;

	public Object clone() {
		RecoverTokenResponse copy = new RecoverTokenResponse();
		copy.token = this.token;
		return copy;
	}

	/**
	 * Returns the class name only, so the recovered token never reaches string output.
	 */
	public String toString() {
		return "RecoverTokenResponse";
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
		// The token is the only parcel entry, so a reader takes exactly one value.
		ActionLogger.writeValue(dst, token);
	}
}
