/*
 * Holds a named URL with an optional FileUrlType and carries it through an Android Parcel. The
 * enum travels as its ordinal, with -1 meaning no type.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FileUrlType;

public class VBFileUrl implements Parcelable {

    private FileUrlType type;
    private String name;
    private String url;

    public VBFileUrl() {
    }

    /* Parcelable */

    public static final Parcelable.Creator<VBFileUrl> CREATOR = new Parcelable.Creator<VBFileUrl>() {
        public VBFileUrl createFromParcel(Parcel in) {
            return new VBFileUrl(in);
        }

        public VBFileUrl[] newArray(int size) {
            return new VBFileUrl[size];
        }
    };

    public VBFileUrl(final Parcel in) {
        final int readUrlType = in.readInt();
        // Maps the stored ordinal back through FileUrlType.values(); for example, a written 2
        // yields the third declared constant, so decoding depends on the enum keeping the
        // declaration order it had when written.
        type = (readUrlType == -1)
                ? null
                : FileUrlType.values()[readUrlType];
        name = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        // Real ordinals start at 0, so -1 marks a null type without clashing with any constant.
        dest.writeInt((type == null) ? -1 : type.ordinal());
        dest.writeString(name);
        dest.writeString(url);
    }

    public String getName() {
        return name;
    }

    public FileUrlType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setType(final FileUrlType type) {
        this.type = type;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

}
