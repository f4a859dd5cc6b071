/*
 * Parcel factory held in the CREATOR field of VBUser.RdsCertConfirmInfo, which VBUser uses when
 * reading its nested confirm info.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class RdsCertConfirmInfoCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		// The constructor reads four strings in the order writeToParcel writes them.
		return new VBUser.RdsCertConfirmInfo(in);
	}

	public final Object[] newArray(int size) {
		return new VBUser.RdsCertConfirmInfo[size];
	}
}
