/*
 * Builds a requestRdsSignDocuments message whose data holds a path together with pass and otp, in
 * that constructor order.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class RdsSignDocumentsRequest {
    public static final String TYPE = "requestRdsSignDocuments";

    private String type = TYPE;

    private RdsSignDocumentsRequestData data;

    /**
     * Only the path distinguishes this payload from the sign-contract one, which carries the same
     * pass and otp pair.
     */
    public RdsSignDocumentsRequest(final String path, final String pass, final String otp) {
        this.data = new RdsSignDocumentsRequestData(path, pass, otp);
    }

    public RdsSignDocumentsRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class RdsSignDocumentsRequestData {
        private String path;

        private String pass;

        private String otp;

        /**
         * The three String parameters are stored without checks, so call sites must pass them in
         * the order path, pass, otp.
         */
        public RdsSignDocumentsRequestData(final String path, final String pass, final String otp) {
            this.path = path;
            this.pass = pass;
            this.otp = otp;
        }

        public String getOtp() {
            return this.otp;
        }

        public String getPass() {
            return this.pass;
        }

        public String getPath() {
            return this.path;
        }
    }
}
