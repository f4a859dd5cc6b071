/*
 * Builds a requestRdsCreateUser message whose data holds a CertRevokeReason and four strings,
 * docType, docNo, email and mob, forwarded in order from the outer constructor and stored
 * unchanged.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.CertRevokeReason;

public final class RdsCreateUserRequest {
    public static final String TYPE = "requestRdsCreateUser";

    private String type = TYPE;

    private RdsCreateUserRequestData data;

    /**
     * Takes the same leading parameters, in the same order, as the issue request, but without
     * pass, revokePass and otp.
     */
    public RdsCreateUserRequest(final CertRevokeReason revCert, final String docType, final String docNo,
                                final String email, final String mob) {
        this.data = new RdsCreateUserRequestData(revCert, docType, docNo, email, mob);
    }

    public RdsCreateUserRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class RdsCreateUserRequestData {
        /**
         * Held as the enum, not converted with getName as the revoke request does; null is
         * accepted.
         */
        private CertRevokeReason revCert;

        private String docType;

        private String docNo;

        private String email;

        private String mob;

        /**
         * Four consecutive String parameters mean a swapped argument compiles without error, so
         * call sites must match this order.
         */
        public RdsCreateUserRequestData(final CertRevokeReason revCert, final String docType, final String docNo,
                                        final String email, final String mob) {
            this.revCert = revCert;
            this.docType = docType;
            this.docNo = docNo;
            this.email = email;
            this.mob = mob;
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

        public CertRevokeReason getRevCert() {
            return this.revCert;
        }
    }
}
