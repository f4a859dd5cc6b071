/*
 * Builds a requestRdsCertIssue message whose data holds a CertRevokeReason plus seven string
 * values: docType, docNo, email, mob, pass, revokePass and otp. The outer constructor forwards its
 * eight arguments in the same order to the data constructor, which stores each one unchanged.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.CertRevokeReason;

public final class RdsCertIssueRequest {
    public static final String TYPE = "requestRdsCertIssue";

    private String type = TYPE;

    private RdsCertIssueRequestData data;

    /**
     * Seven of the arguments share the String type, so swapping two of them compiles silently;
     * keep the order identical to the data constructor.
     */
    public RdsCertIssueRequest(final CertRevokeReason revCert, final String docType, final String docNo,
                               final String email, final String mob, final String pass, final String revokePass,
                               final String otp) {
        this.data = new RdsCertIssueRequestData(revCert, docType, docNo, email, mob, pass, revokePass, otp);
    }

    public RdsCertIssueRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class RdsCertIssueRequestData {
        /**
         * Kept as the CertRevokeReason enum itself, unlike the revoke request, which stores only
         * the enum's getName string.
         */
        private CertRevokeReason revCert;

        private String docType;

        private String docNo;

        private String email;

        private String mob;

        private String pass;

        private String revokePass;

        private String otp;

        /**
         * No argument is checked; a null, including a null revCert, is stored and returned as is
         * by the matching getter.
         */
        public RdsCertIssueRequestData(final CertRevokeReason revCert, final String docType, final String docNo,
                                       final String email, final String mob, final String pass, final String revokePass,
                                       final String otp) {
            this.revCert = revCert;
            this.docType = docType;
            this.docNo = docNo;
            this.email = email;
            this.mob = mob;
            this.pass = pass;
            this.revokePass = revokePass;
            this.otp = otp;
        }

        public String getDocNo() {
            return this.docNo;
        }

        public String getDocType() {
            return this.docType;
        }

        public String getEmail() {
            return this.email;
        }

        public String getMob() {
            return this.mob;
        }

        public String getOtp() {
            return this.otp;
        }

        public String getPass() {
            return this.pass;
        }

        public CertRevokeReason getRevCert() {
            return this.revCert;
        }

        public String getRevokePass() {
            return this.revokePass;
        }
    }
}
