/*
 * Builds a requestRdsCertRevoke message whose data holds one reason, stored as the string from
 * CertRevokeReason.getName.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.CertRevokeReason;

public final class RdsCertRevokeRequest {
    public static final String TYPE = "requestRdsCertRevoke";

    private String type = TYPE;

    private RdsCertRevokeRequestData data;

    public RdsCertRevokeRequest(final CertRevokeReason revCert) {
        this.data = new RdsCertRevokeRequestData(revCert);
    }

    public RdsCertRevokeRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class RdsCertRevokeRequestData {
        private String revCert;

        public RdsCertRevokeRequestData(final CertRevokeReason revCert) {
            // Converted at construction, so a null revCert throws NullPointerException here, and
            // the data never holds the enum itself, only the string that getRevCert returns.
            this.revCert = revCert.getName();
        }

        public String getRevCert() {
            return this.revCert;
        }

    }

}
