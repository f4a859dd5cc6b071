package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response container object holding contract and certificate identifiers.
 */
public class RdsContract implements Parcelable {

    private boolean success;

    private Integer code;

    private String  msg;

    private RdsContractData data;

    public RdsContract() {
        // data is created up front so the id and download getters work before setData is called.
        // Those getters dereference data without a null check, so setData(null), or a parcel
        // without data, makes them throw NullPointerException.
        this.data = new RdsContractData();
    }

    public RdsContract(Parcel in) {
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        msg = in.readString();
        // Read order matches writeToParcel. Unlike the no-argument constructor, this leaves data
        // null if none was written.
        data = in.readParcelable(RdsContractData.class.getClassLoader());
    }

    public static final Creator<RdsContract> CREATOR = new Creator<RdsContract>() {
        public RdsContract createFromParcel(Parcel in) {
            return new RdsContract(in);
        }

        public RdsContract[] newArray(int size) {
            return new RdsContract[size];
        }
    };

    /**
     * Get certificate download data object.
     *
     * @return Prepared {@link DownloadData} object.
     */
    public DownloadData getCertificateDownloadData() {
        // Builds a new DownloadData on every call. The certificate uses "attachment", while the
        // contract uses "inline".
        return new DownloadData(data.certificateId, "attachment");
    }

    /**
     * Get certificateID value.
     *
     * @return  {@link String} value representing CertificateID.
     */
    public String getCertificateDownloadId() {
        return data.certificateId;
    }

    /**
     * Get 'code' value.
     *
     * @return Integer representing response code.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Get contract download data object.
     *
     * @return Prepared {@link DownloadData} object.
     */
    public DownloadData getContractDownloadData() {
        // Uses "inline", where the certificate and the signed contract use "attachment".
        return new DownloadData(data.contractId, "inline");
    }

    /**
     * Get contractID value.
     *
     * @return  {@link String} value representing contractID.
     */
    public String getContractDownloadId() {
        return data.contractId;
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
     * @param data {@link RdsContractData} data object.
     */
    public void setData(RdsContractData data) {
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
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeValue(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    /**
     * Data container custom class for RdsContract result holder.
     */
    public static class RdsContractData implements Parcelable {

        /**
         * There are no getters. The outer class reads certificateId and contractId directly, which
         * Java allows for private fields of a nested class.
         */
        private String  certificateId;

        private String  contractId;

        public RdsContractData() {
        }

        public RdsContractData(Parcel in) {
            certificateId = in.readString();
            contractId = in.readString();
        }

        /**
         * Custom object container class creator.
         */
        public static final Creator<RdsContractData> CREATOR = new Creator<RdsContractData>() {
            public RdsContractData createFromParcel(Parcel in) {
                return new RdsContractData(in);
            }

            public RdsContractData[] newArray(int size) {
                return new RdsContractData[size];
            }
        };

        /**
         * Set certificateId value.
         *
         * @param certificateId {@link String} representing certificateID.
         */
        @JsonProperty("certificate")
        public void setCertificateId(String certificateId) {
            // Bound to the JSON key "certificate".
            this.certificateId = certificateId;
        }

        /**
         * Set contractID value.
         *
         * @param contractId    {@link String} representing contractID.
         */
        @JsonProperty("contract")
        public void setContractId(String contractId) {
            // Bound to the JSON key "contract".
            this.contractId = contractId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(certificateId);
            dest.writeString(contractId);
        }
    }
}
