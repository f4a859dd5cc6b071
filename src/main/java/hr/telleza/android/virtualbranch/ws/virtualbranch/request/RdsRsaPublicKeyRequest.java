/*
 * Builds a requestRdsRsaPublicKey message that takes no arguments and has its own EmptyData
 * payload for each instance.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class RdsRsaPublicKeyRequest {
    public static final String TYPE = "requestRdsRsaPublicKey";

    private String type = TYPE;

    private EmptyData data = new EmptyData();

    public RdsRsaPublicKeyRequest() {
    }

    public EmptyData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }
}
