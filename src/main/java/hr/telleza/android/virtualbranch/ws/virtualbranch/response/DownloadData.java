/*
 * Pairs an id with a param string and passes them through a Parcel as a Parcelable. The values are
 * set only by a constructor, either directly or from a Parcel, and there are no setters.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadData implements Parcelable {

    private String id;
    private String param;

    public String getId() {
        return id;
    }

    public String getParam() {
        return param;
    }

    public DownloadData(final String id, final String param) {
        this.id = id;
        this.param = param;
    }

    // Parcelable

    public DownloadData(Parcel in) {
        // Reads id then param, matching the order writeToParcel uses.
        this.id = in.readString();
        this.param = in.readString();
    }

    public static final Creator<DownloadData> CREATOR = new Creator<DownloadData>() {
        public DownloadData createFromParcel(Parcel in) {
            return new DownloadData(in);
        }

        public DownloadData[] newArray(int size) {
            return new DownloadData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.param);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }
}
