/*
 * Builds a requestRdsSignContract message whose data holds pass and otp strings, passed through
 * unchanged from the constructor.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class RdsSignContractRequest {
    public static final String TYPE = "requestRdsSignContract";

    private String type = TYPE;

    private RdsSignContractRequestData data;

    public RdsSignContractRequest(final String pass, final String otp) {
        this.data = new RdsSignContractRequestData(pass, otp);
    }

    public RdsSignContractRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class RdsSignContractRequestData {
        private String pass;

        private String otp;

        /**
         * Both parameters are Strings in the order pass then otp, so swapping them at a call site
         * compiles silently; null is stored as given.
         */
        public RdsSignContractRequestData(final String pass, final String otp) {
            this.pass = pass;
            this.otp = otp;
        }

        public String getOtp() {
            return this.otp;
        }

        public String getPass() {
            return this.pass;
        }
    }
}
