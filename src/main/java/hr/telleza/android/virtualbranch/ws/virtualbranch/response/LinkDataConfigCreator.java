/*
 * Parcel factory for FileConfigurationData.LinkDataConfig that rebuilds each instance through that
 * class's Parcel constructor.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkDataConfigCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new FileConfigurationData.LinkDataConfig(in);
	}

	/**
	 * Every slot of the returned array starts as null.
	 */
	public final Object[] newArray(int size) {
		return new FileConfigurationData.LinkDataConfig[size];
	}
}
