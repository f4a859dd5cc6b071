package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Result envelope of the requestRdsSignDocuments call; its "data" value holds the signed documents
 * as the server returns them.
 */
public class RdsSignedDocuments implements Parcelable {

    private boolean success;

    private Integer code;

    private String msg;

    private String signedDocuments;

    public RdsSignedDocuments() {
    }

    public RdsSignedDocuments(Parcel in) {
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        msg = in.readString();
        signedDocuments = in.readString();
    }

    public static final Creator<RdsSignedDocuments> CREATOR = new Creator<RdsSignedDocuments>() {
        public RdsSignedDocuments createFromParcel(Parcel in) {
            return new RdsSignedDocuments(in);
        }

        public RdsSignedDocuments[] newArray(int size) {
            return new RdsSignedDocuments[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSignedDocuments() {
        return signedDocuments;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JsonProperty("data")
    public void setSignedDocuments(String signedDocuments) {
        this.signedDocuments = signedDocuments;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeValue(code);
        dest.writeString(msg);
        dest.writeString(signedDocuments);
    }
}
