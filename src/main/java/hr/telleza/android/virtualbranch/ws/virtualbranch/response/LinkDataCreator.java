/*
 * Parcel factory for FileConfigurationData.LinkData that hands each incoming Parcel to that
 * class's Parcel constructor.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkDataCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new FileConfigurationData.LinkData(in);
	}

	/**
	 * Returns an empty typed array whose slots start as null.
	 */
	public final Object[] newArray(int size) {
		return new FileConfigurationData.LinkData[size];
	}
}
