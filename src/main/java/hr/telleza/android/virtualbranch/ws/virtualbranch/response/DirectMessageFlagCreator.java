/*
 * Parcel factory for DirectMessageList.DirectMessageFlag that rebuilds each instance through the
 * class's own Parcel constructor.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class DirectMessageFlagCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new DirectMessageList.DirectMessageFlag(in);
	}

	/**
	 * Every slot of the returned array starts as null.
	 */
	public final Object[] newArray(int size) {
		return new DirectMessageList.DirectMessageFlag[size];
	}
}
