package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Same envelope as DirectMessageList, but data holds the groups (folders) the direct messages are
 * filed under.
 */
public class DirectMessageGroupList implements Parcelable {

    private List<DirectMessageGroup> data;
    private Integer code;
    private String message;
    private boolean success;

    public List<DirectMessageGroup> getData() {
        return data;
    }

    public void setData(final List<DirectMessageGroup> data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    @JsonProperty("msg")
    public void setMessage(final String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public DirectMessageGroupList(final Parcel in) {
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        message = in.readString();
        data = in.createTypedArrayList(DirectMessageGroup.CREATOR);
    }

    public static final Creator<DirectMessageGroupList> CREATOR = new Creator<DirectMessageGroupList>() {
        public DirectMessageGroupList createFromParcel(Parcel in) {
            return new DirectMessageGroupList(in);
        }

        public DirectMessageGroupList[] newArray(int size) {
            return new DirectMessageGroupList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeValue(code);
        dest.writeString(message);
        dest.writeTypedList(data);
    }

    public int describeContents() {
        return 0;
    }

    public DirectMessageGroupList() {
    }

    /**
     * One group: its id, which messages carry as folder_id, and its name.
     */
    public static class DirectMessageGroup implements Parcelable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public DirectMessageGroup(final Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        public static final Creator<DirectMessageGroup> CREATOR = new DirectMessageGroupCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        public int describeContents() {
            return 0;
        }

        public DirectMessageGroup() {
        }
    }
}
