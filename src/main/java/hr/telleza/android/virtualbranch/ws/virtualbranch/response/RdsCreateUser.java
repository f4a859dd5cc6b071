package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response container object of creating user on remote side.
 */
public class RdsCreateUser implements Parcelable {

    private boolean success;

    private Integer code;

    private String  msg;

    private RdsCreateUserData data;

    /**
     * Default constructor.
     */
    public RdsCreateUser() {
    }

    /**
     * Custom constructor to create {@link RdsCreateUser} object from raw binary data.
     * @param in Raw object data in {@link Parcel}.
     */
    public RdsCreateUser(Parcel in) {
        // Read order matches writeToParcel: the success byte, then code, msg and data. Changing
        // one side alone shifts every later value.
        success = in.readByte() != 0;
        // code is nullable; readValue restores a written null as null rather than 0.
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        msg = in.readString();
        // data is null when none was written. It is also null after the no-argument constructor
        // until setData is called.
        data = in.readParcelable(RdsCreateUserData.class.getClassLoader());
    }

    public static final Creator<RdsCreateUser> CREATOR = new Creator<RdsCreateUser>() {

        public RdsCreateUser createFromParcel(Parcel in) {
            return new RdsCreateUser(in);
        }

        public RdsCreateUser[] newArray(int size) {
            return new RdsCreateUser[size];
        }
    };

    /**
     * Get 'code' value.
     *
     * @return Integer representing response code.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Get data object holding additional data value.
     *
     * @return  Data object.
     */
    public RdsCreateUserData getData() {
        return data;
    }

    /**
     * Get 'msg' value.
     *
     * @return  {@link String} value of 'msg' field.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Get 'success' value.
     *
     * @return  {@link Boolean} value of 'success' parameter.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Set 'code' value.
     *
     * @param code Integer representing response code.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Set data parameter value.
     *
     * @param data Prepared data object.
     */
    public void setData(RdsCreateUserData data) {
        this.data = data;
    }

    /**
     * Set 'msg' value.
     *
     * @param msg  {@link String} value of 'msg' field.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Set 'success' value.
     *
     * @param success  {@link Boolean} value of 'success' parameter.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success is written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeValue(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    /**
     * Data container object holding the 'dname' value.
     */
    public static final class RdsCreateUserData implements Parcelable {

        private String  dname;

        public RdsCreateUserData() {
        }

        public RdsCreateUserData(Parcel in) {
            dname = in.readString();
        }

        /**
         * Custom creator class for {@link RdsCreateUserData} object.
         */
        public static final Creator<RdsCreateUserData> CREATOR = new Creator<RdsCreateUserData>() {
            public RdsCreateUserData createFromParcel(Parcel in) {
                return new RdsCreateUserData(in);
            }

            public RdsCreateUserData[] newArray(int size) {
                return new RdsCreateUserData[size];
            }
        };

        /**
         * Get 'dname' object.
         *
         * @return {@link String} value of 'dname' object.
         */
        public String getDname() {
            return dname;
        }

        /**
         * Set 'dname' object.
         *
         * @param dname {@link String} value of 'dname' object.
         */
        @JsonProperty("dName")
        public void setDname(String dname) {
            // The JSON key "dName", with a capital N, binds to the lower-case dname field.
            this.dname = dname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dname);
        }
    }
}
