/*
 * Parcel factory for RdsCertStatus.RdsCertData that hands each incoming Parcel to that class's
 * Parcel constructor.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class RdsCertDataCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new RdsCertStatus.RdsCertData(in);
	}

	/**
	 * Returns an empty typed array whose slots start as null.
	 */
	public final Object[] newArray(int size) {
		return new RdsCertStatus.RdsCertData[size];
	}
}
