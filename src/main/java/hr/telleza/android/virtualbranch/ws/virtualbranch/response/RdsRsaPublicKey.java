package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Result envelope of the requestRdsRsaPublicKey call; its "data" value is the RDS service's RSA
 * public key, in the encoding the server sends.
 */
public class RdsRsaPublicKey implements Parcelable {

    private boolean success;

    private Integer code;

    private String msg;

    private String publicKey;

    public RdsRsaPublicKey() {
    }

    public RdsRsaPublicKey(Parcel in) {
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        msg = in.readString();
        publicKey = in.readString();
    }

    public static final Creator<RdsRsaPublicKey> CREATOR = new Creator<RdsRsaPublicKey>() {
        public RdsRsaPublicKey createFromParcel(Parcel in) {
            return new RdsRsaPublicKey(in);
        }

        public RdsRsaPublicKey[] newArray(int size) {
            return new RdsRsaPublicKey[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPublicKey() {
        return publicKey;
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
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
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
        dest.writeString(publicKey);
    }
}
