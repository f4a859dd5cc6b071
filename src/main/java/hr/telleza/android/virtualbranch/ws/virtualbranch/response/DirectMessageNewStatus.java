/*
 * Carries a bare status reply with no payload: a code, a text message and a success flag. Jackson
 * fills it through the setters, reading the message from the msg key, and it implements Parcelable
 * so it can be written into and rebuilt from a Parcel. The Parcel constructor reads success, code
 * and message in the same order writeToParcel writes them.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DirectMessageNewStatus implements Parcelable {

    private Integer code;
    private String message;
    private boolean success;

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

    public DirectMessageNewStatus(final Parcel in) {
        // A single byte encodes the boolean; any nonzero value reads back as true.
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        message = in.readString();
    }

    public static final Creator<DirectMessageNewStatus> CREATOR = new Creator<DirectMessageNewStatus>() {
        public DirectMessageNewStatus createFromParcel(Parcel in) {
            return new DirectMessageNewStatus(in);
        }

        public DirectMessageNewStatus[] newArray(int size) {
            return new DirectMessageNewStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        // writeValue tags the type, so a null code survives the round trip and readValue returns
        // null.
        dest.writeValue(code);
        dest.writeString(message);
    }

    public int describeContents() {
        return 0;
    }

    public DirectMessageNewStatus() {
    }
}
