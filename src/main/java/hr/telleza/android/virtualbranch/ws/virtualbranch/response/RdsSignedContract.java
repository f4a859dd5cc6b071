/*
 * Holds the result of a contract-signing call: a success flag, a response code, a message and the
 * signed contract id. Jackson fills the id from the JSON "data" field. The object can be passed
 * between Android components as a Parcelable. getSignedContractDownloadData wraps the id for
 * download with the disposition "attachment".
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class container for result of 'sign contract' call.
 */
public class RdsSignedContract implements Parcelable {

    private boolean success;

    /**
     * Boxed so it can be null. Parcelling uses writeValue and readValue, which preserve a null.
     */
    private Integer code;

    private String  msg;

    private String  signedContractId;

    public RdsSignedContract() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: success byte, code, msg, then id.
     */
    public RdsSignedContract(Parcel in) {
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        msg = in.readString();
        signedContractId = in.readString();
    }

    public static final Creator<RdsSignedContract> CREATOR = new Creator<RdsSignedContract>() {

        public RdsSignedContract createFromParcel(Parcel in) {
            return new RdsSignedContract(in);
        }

        public RdsSignedContract[] newArray(int size) {
            return new RdsSignedContract[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Builds a new DownloadData on each call. The id is passed as is, so a null id stays null.
     */
    public DownloadData getSignedContractDownloadData() {
        return new DownloadData(signedContractId, "attachment");
    }

    public String getSignedContractId() {
        return signedContractId;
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

    /**
     * The JSON "data" field holds the id directly as a string, not a nested object.
     */
    @JsonProperty("data")
    public void setSignedContractId(String signedContractId) {
        this.signedContractId = signedContractId;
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
        dest.writeString(signedContractId);
    }
}
