/*
 * Holds a server reply with a single string payload plus a numeric code, a text message and a
 * success flag. Jackson fills it through the setters, and Parcelable lets it be written into and
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order (success, code, message, data), since a Parcel is read back sequentially.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DirectMessageBody implements Parcelable {

    private String data;
    private Integer code;
    private String message;
    private boolean success;

    public String getData() {
        return data;
    }

    public void setData(final String data) {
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

    /**
     * The JSON key msg, not message, fills this field.
     */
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

    public DirectMessageBody(final Parcel in) {
        // The boolean is stored as one byte, so any nonzero byte reads back as true.
        success = in.readByte() != 0;
        // readValue pairs with writeValue, which records a type tag and so carries a null code
        // through as null.
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        message = in.readString();
        data = in.readString();
    }

    public static final Creator<DirectMessageBody> CREATOR = new Creator<DirectMessageBody>() {
        public DirectMessageBody createFromParcel(Parcel in) {
            return new DirectMessageBody(in);
        }

        public DirectMessageBody[] newArray(int size) {
            return new DirectMessageBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeValue(code);
        dest.writeString(message);
        dest.writeString(data);
    }

    public int describeContents() {
        return 0;
    }

    public DirectMessageBody() {
    }
}
