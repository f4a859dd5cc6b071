/*
 * Parcel factory for DirectMessageList.DirectMessage that hands each incoming Parcel to that
 * class's Parcel constructor.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class DirectMessageCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new DirectMessageList.DirectMessage(in);
	}

	/**
	 * Returns an empty typed array whose slots start as null.
	 */
	public final Object[] newArray(int size) {
		return new DirectMessageList.DirectMessage[size];
	}
}
