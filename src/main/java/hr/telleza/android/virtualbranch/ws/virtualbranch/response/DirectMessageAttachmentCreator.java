/*
 * Rebuilds DirectMessageList.DirectMessageAttachment objects from a Parcel and allocates typed
 * arrays of them for Android's Parcelable machinery.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class DirectMessageAttachmentCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new DirectMessageList.DirectMessageAttachment(in);
	}

	public final Object[] newArray(int size) {
		// Every slot of the returned array starts as null.
		return new DirectMessageList.DirectMessageAttachment[size];
	}
}
