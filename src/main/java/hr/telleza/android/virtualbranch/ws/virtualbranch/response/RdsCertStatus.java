package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response container of request for getting certificate status.
 */
public class RdsCertStatus implements Parcelable {

    private boolean success;

    private Integer code;

    private String  msg;

    private RdsCertData data;

    public RdsCertStatus() {
    }

    /**
     * Read order must match writeToParcel: the success byte, then code, msg and data.
     */
    public RdsCertStatus(Parcel in) {
        success = in.readByte() != 0;
        // code is nullable. writeValue and readValue keep a missing code as null instead of
        // turning it into 0.
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        msg = in.readString();
        // data reads back as null when none was written.
        data = in.readParcelable(RdsCertData.class.getClassLoader());
    }

    public static final Creator<RdsCertStatus> CREATOR = new Creator<RdsCertStatus>() {

        public RdsCertStatus createFromParcel(Parcel in) {
            return new RdsCertStatus(in);
        }

        public RdsCertStatus[] newArray(int size) {
            return new RdsCertStatus[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public RdsCertData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(RdsCertData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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
        // success is written as 1 or 0; any non-zero byte reads back as true.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeValue(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    /**
     * Data container holding user certificate data.
     */
    public static final class RdsCertData implements Parcelable {

        /**
         * contractSigned is an Integer, so an absent value (null) stays distinct from 0. It is
         * parcelled with writeValue for the same reason.
         */
        private Integer contractSigned;

        private String  userId;

        private String  orderIdNumber;

        private String  dname;

        private String  serialNumber;

        public RdsCertData() {
        }

        /**
         * Order: contractSigned, userId, orderIdNumber, dname, serialNumber, exactly as in
         * writeToParcel.
         */
        public RdsCertData(Parcel in) {
            contractSigned = (Integer) in.readValue(Integer.class.getClassLoader());
            userId = in.readString();
            orderIdNumber = in.readString();
            dname = in.readString();
            serialNumber = in.readString();
        }

        public static final Creator<RdsCertData> CREATOR = new Creator<RdsCertData>() {
            public RdsCertData createFromParcel(Parcel in) {
                return new RdsCertData(in);
            }

            public RdsCertData[] newArray(int size) {
                return new RdsCertData[size];
            }
        };

        /**
         * Get 'contractSigned' value.
         *
         * @return  Integer value of contractSigned parameter value.
         */
        public Integer getContractSigned() {
            return contractSigned;
        }

        /**
         * Get 'dname' value.
         *
         * @return  {@link String} value of dname parameter.
         */
        public String getDname() {
            return dname;
        }

        /**
         * Get 'orderIdNumber' value.
         *
         * @return {@link String} value of 'orderIdNumber' parameter.
         */
        public String getOrderIdNumber() {
            return orderIdNumber;
        }

        /**
         * Get 'serialNumber' value.
         *
         * @return  {@link String} value of serialNumber parameter.
         */
        public String getSerialNumber() {
            return serialNumber;
        }

        /**
         * Get 'userId' value.
         *
         * @return  {@link String} value of userId parameter value.
         */
        public String getUserId() {
            return userId;
        }

        /**
         * Set 'contractSigned' value.
         *
         * @param contractSigned      Integer value of contractSigned parameter value.
         */
        @JsonProperty("contractSigned")
        public void setContractSigned(Integer contractSigned) {
            this.contractSigned = contractSigned;
        }

        /**
         * Set 'dname' value.
         *
         * @param dname {@link String} value of dname parameter.
         */
        @JsonProperty("dName")
        public void setDname(String dname) {
            // The JSON key is "dName" with a capital N, while the field and getter use dname.
            this.dname = dname;
        }

        /**
         * Set 'orderIdNumber' value.
         *
         * @param orderIdNumber {@link String} value of 'orderIdNumber' parameter.
         */
        @JsonProperty("orderIdNumber")
        public void setOrderIdNumber(String orderIdNumber) {
            this.orderIdNumber = orderIdNumber;
        }

        /**
         * Set 'serialNumber' value.
         *
         * @param serialNumber  {@link String} value of serialNumber parameter.
         */
        @JsonProperty("serialNumber")
        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        /**
         * Set 'userId' value.
         *
         * @param userId      {@link String} value of userId parameter value.
         */
        @JsonProperty("userId")
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(contractSigned);
            dest.writeString(userId);
            dest.writeString(orderIdNumber);
            dest.writeString(dname);
            dest.writeString(serialNumber);
        }
    }
}
