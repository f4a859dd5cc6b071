/*
 * Parcel factory for FileConfigurationData.FileData that hands each incoming Parcel to that
 * class's Parcel constructor.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class FileDataCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new FileConfigurationData.FileData(in);
	}

	/**
	 * Returns an empty typed array whose slots start as null.
	 */
	public final Object[] newArray(int size) {
		return new FileConfigurationData.FileData[size];
	}
}
