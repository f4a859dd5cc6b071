/*
 * Builds a requestRdsCertCheck message that takes no arguments and has a fresh EmptyData payload
 * for each instance.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class RdsCertCheckRequest {
    public static final String TYPE = "requestRdsCertCheck";

    private String type = TYPE;

    private EmptyData data = new EmptyData();

    public RdsCertCheckRequest() {
    }

    public EmptyData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }
}
